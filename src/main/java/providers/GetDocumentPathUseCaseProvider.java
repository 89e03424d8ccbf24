/*
 * Creates the GetDocumentPathUseCase binding by handing an implementation from the wrapped
 * provider to AppModule on each get call.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetDocumentPathUseCase;
import app.usecase.GetDocumentPathUseCaseImpl;

public final class GetDocumentPathUseCaseProvider implements Provider {
  private final Provider<GetDocumentPathUseCaseImpl> getDocumentPathUseCaseImplProvider;

  public GetDocumentPathUseCaseProvider(
      Provider<GetDocumentPathUseCaseImpl> getDocumentPathUseCaseImplProvider) {
    this.getDocumentPathUseCaseImplProvider = getDocumentPathUseCaseImplProvider;
  }

  @Override
  public GetDocumentPathUseCase get() {
    return provide(getDocumentPathUseCaseImplProvider.get());
  }

  public static GetDocumentPathUseCase provide(
      GetDocumentPathUseCaseImpl getDocumentPathUseCaseImpl) {
    // The static form needs no provider; both paths end in the same null check, which throws on a
    // null module result.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetDocumentPathUseCase(getDocumentPathUseCaseImpl));
  }
}
