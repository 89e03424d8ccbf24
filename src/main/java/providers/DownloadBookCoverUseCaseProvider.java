/*
 * Resolves the DownloadBookCoverUseCase dependency in two steps: get retrieves the implementation
 * from the injected provider, then provide runs it through AppModule's matching factory method.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.DownloadBookCoverUseCase;
import app.usecase.DownloadBookCoverUseCaseImpl;

public final class DownloadBookCoverUseCaseProvider implements Provider {
  /**
   * Consulted once per get call; whether it returns a new or a shared implementation depends on
   * how this provider was built.
   */
  private final Provider<DownloadBookCoverUseCaseImpl> downloadBookCoverUseCaseImplProvider;

  public DownloadBookCoverUseCaseProvider(
      Provider<DownloadBookCoverUseCaseImpl> downloadBookCoverUseCaseImplProvider) {
    this.downloadBookCoverUseCaseImplProvider = downloadBookCoverUseCaseImplProvider;
  }

  @Override
  public DownloadBookCoverUseCase get() {
    return provide(downloadBookCoverUseCaseImplProvider.get());
  }

  public static DownloadBookCoverUseCase provide(
      DownloadBookCoverUseCaseImpl downloadBookCoverUseCaseImpl) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDownloadBookCoverUseCase(downloadBookCoverUseCaseImpl));
  }
}
