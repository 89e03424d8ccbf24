/*
 * Supplies GetDocumentDirectoryUseCase for injection: the constructor keeps a provider of the
 * implementation, and every get fetches one and passes it to AppModule's factory method.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetDocumentDirectoryUseCase;
import app.usecase.GetDocumentDirectoryUseCaseImpl;

public final class GetDocumentDirectoryUseCaseProvider implements Provider {
  private final Provider<GetDocumentDirectoryUseCaseImpl> getDocumentDirectoryUseCaseImplProvider;

  public GetDocumentDirectoryUseCaseProvider(
      Provider<GetDocumentDirectoryUseCaseImpl> getDocumentDirectoryUseCaseImplProvider) {
    this.getDocumentDirectoryUseCaseImplProvider = getDocumentDirectoryUseCaseImplProvider;
  }

  @Override
  public GetDocumentDirectoryUseCase get() {
    return provide(getDocumentDirectoryUseCaseImplProvider.get());
  }

  public static GetDocumentDirectoryUseCase provide(
      GetDocumentDirectoryUseCaseImpl getDocumentDirectoryUseCaseImpl) {
    // Returns the module's object unchanged but rejects null with an exception, so the failure
    // shows at injection time.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetDocumentDirectoryUseCase(getDocumentDirectoryUseCaseImpl));
  }
}
