/*
 * Delivers GetBookIfDownloadedUseCase to injection sites; each get obtains the implementation from
 * the constructor's provider and routes it through AppModule's factory method.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetBookIfDownloadedUseCase;
import app.usecase.GetBookIfDownloadedUseCaseImpl;

public final class GetBookIfDownloadedUseCaseProvider implements Provider {
  private final Provider<GetBookIfDownloadedUseCaseImpl> getBookIfDownloadedUseCaseImplProvider;

  public GetBookIfDownloadedUseCaseProvider(
      Provider<GetBookIfDownloadedUseCaseImpl> getBookIfDownloadedUseCaseImplProvider) {
    this.getBookIfDownloadedUseCaseImplProvider = getBookIfDownloadedUseCaseImplProvider;
  }

  @Override
  public GetBookIfDownloadedUseCase get() {
    return provide(getBookIfDownloadedUseCaseImplProvider.get());
  }

  public static GetBookIfDownloadedUseCase provide(
      GetBookIfDownloadedUseCaseImpl getBookIfDownloadedUseCaseImpl) {
    // Static, so it works without a provider instance; the null check turns a null module result
    // into an exception.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetBookIfDownloadedUseCase(getBookIfDownloadedUseCaseImpl));
  }
}
