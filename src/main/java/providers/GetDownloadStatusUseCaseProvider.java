/*
 * Hands out GetDownloadStatusUseCase: get draws the implementation from the constructor's
 * provider, and provide feeds it to AppModule and returns the module's answer.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import usecase.GetDownloadStatusUseCase;
import usecase.GetDownloadStatusUseCaseImpl;

public final class GetDownloadStatusUseCaseProvider implements Provider {
  private final Provider<GetDownloadStatusUseCaseImpl> getDownloadStatusUseCaseImplProvider;

  public GetDownloadStatusUseCaseProvider(
      Provider<GetDownloadStatusUseCaseImpl> getDownloadStatusUseCaseImplProvider) {
    this.getDownloadStatusUseCaseImplProvider = getDownloadStatusUseCaseImplProvider;
  }

  @Override
  public GetDownloadStatusUseCase get() {
    return provide(getDownloadStatusUseCaseImplProvider.get());
  }

  public static GetDownloadStatusUseCase provide(
      GetDownloadStatusUseCaseImpl getDownloadStatusUseCaseImpl) {
    // Usable statically with an existing implementation; a null module result ends in an exception
    // instead of a null binding.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetDownloadStatusUseCase(getDownloadStatusUseCaseImpl));
  }
}
