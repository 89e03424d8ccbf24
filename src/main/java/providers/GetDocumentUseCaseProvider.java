/*
 * Provides GetDocumentUseCase by routing a GetDocumentUseCaseImpl from the stored provider through
 * AppModule's factory method.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetDocumentUseCase;
import app.usecase.GetDocumentUseCaseImpl;

public final class GetDocumentUseCaseProvider implements Provider {
  private final Provider<GetDocumentUseCaseImpl> getDocumentUseCaseImplProvider;

  public GetDocumentUseCaseProvider(Provider<GetDocumentUseCaseImpl> getDocumentUseCaseImplProvider) {
    this.getDocumentUseCaseImplProvider = getDocumentUseCaseImplProvider;
  }

  @Override
  public GetDocumentUseCase get() {
    // The provider is asked again on every call; nothing is kept between calls.
    return provide(getDocumentUseCaseImplProvider.get());
  }

  public static GetDocumentUseCase provide(GetDocumentUseCaseImpl getDocumentUseCaseImpl) {
    // Throws on a null module result.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetDocumentUseCase(getDocumentUseCaseImpl));
  }
}
