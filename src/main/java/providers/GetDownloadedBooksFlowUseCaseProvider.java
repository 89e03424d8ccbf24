/*
 * Resolves GetDownloadedBooksFlowUseCase for injection by pulling the implementation from the
 * stored provider on each get and passing it into AppModule's matching factory method.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetDownloadedBooksFlowUseCase;
import app.usecase.GetDownloadedBooksFlowUseCaseImpl;

public final class GetDownloadedBooksFlowUseCaseProvider implements Provider {
  /**
   * Queried on every get; this class keeps no instance of its own.
   */
  private final Provider<GetDownloadedBooksFlowUseCaseImpl> getDownloadedBooksFlowUseCaseImplProvider;

  public GetDownloadedBooksFlowUseCaseProvider(
      Provider<GetDownloadedBooksFlowUseCaseImpl> getDownloadedBooksFlowUseCaseImplProvider) {
    this.getDownloadedBooksFlowUseCaseImplProvider = getDownloadedBooksFlowUseCaseImplProvider;
  }

  @Override
  public GetDownloadedBooksFlowUseCase get() {
    return provide(getDownloadedBooksFlowUseCaseImplProvider.get());
  }

  public static GetDownloadedBooksFlowUseCase provide(
      GetDownloadedBooksFlowUseCaseImpl getDownloadedBooksFlowUseCaseImpl) {
    // Throws when the module returns null; otherwise returns its result as is.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetDownloadedBooksFlowUseCase(getDownloadedBooksFlowUseCaseImpl));
  }
}
