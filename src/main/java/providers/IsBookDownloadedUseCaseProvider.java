/*
 * Produces IsBookDownloadedUseCase: the stored provider gives the implementation, and AppModule's
 * factory method turns it into the object returned from get.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.IsBookDownloadedUseCase;
import app.usecase.IsBookDownloadedUseCaseImpl;

public final class IsBookDownloadedUseCaseProvider implements Provider {
  private final Provider<IsBookDownloadedUseCaseImpl> isBookDownloadedUseCaseImplProvider;

  public IsBookDownloadedUseCaseProvider(
      Provider<IsBookDownloadedUseCaseImpl> isBookDownloadedUseCaseImplProvider) {
    this.isBookDownloadedUseCaseImplProvider = isBookDownloadedUseCaseImplProvider;
  }

  @Override
  public IsBookDownloadedUseCase get() {
    return provide(isBookDownloadedUseCaseImplProvider.get());
  }

  public static IsBookDownloadedUseCase provide(
      IsBookDownloadedUseCaseImpl isBookDownloadedUseCaseImpl) {
    // Static, taking the implementation directly; a null from the module is rejected with an
    // exception.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideIsBookDownloadedUseCase(isBookDownloadedUseCaseImpl));
  }
}
