/*
 * Resolves UpdateDownloadStatusUseCase for injection: the constructor keeps a provider of the
 * implementation, and get pulls one from it and passes it through AppModule.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.UpdateDownloadStatusUseCase;
import app.usecase.UpdateDownloadStatusUseCaseImpl;

public final class UpdateDownloadStatusUseCaseProvider implements Provider {
  private final Provider<UpdateDownloadStatusUseCaseImpl> updateDownloadStatusUseCaseImplProvider;

  public UpdateDownloadStatusUseCaseProvider(
      Provider<UpdateDownloadStatusUseCaseImpl> updateDownloadStatusUseCaseImplProvider) {
    this.updateDownloadStatusUseCaseImplProvider = updateDownloadStatusUseCaseImplProvider;
  }

  @Override
  public UpdateDownloadStatusUseCase get() {
    return provide(updateDownloadStatusUseCaseImplProvider.get());
  }

  public static UpdateDownloadStatusUseCase provide(
      UpdateDownloadStatusUseCaseImpl updateDownloadStatusUseCaseImpl) {
    // Static counterpart of get for a caller holding an implementation; a null module result
    // raises an exception rather than being handed out.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUpdateDownloadStatusUseCase(updateDownloadStatusUseCaseImpl));
  }
}
