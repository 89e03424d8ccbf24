/*
 * Delivers GetDocumentsUseCase by passing an implementation from the wrapped provider to
 * AppModule; the implementation is imported from the usecase package and the interface from
 * app.usecase.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetDocumentsUseCase;
import usecase.GetDocumentsUseCaseImpl;

public final class GetDocumentsUseCaseProvider implements Provider {
  private final Provider<GetDocumentsUseCaseImpl> getDocumentsUseCaseImplProvider;

  public GetDocumentsUseCaseProvider(Provider<GetDocumentsUseCaseImpl> getDocumentsUseCaseImplProvider) {
    this.getDocumentsUseCaseImplProvider = getDocumentsUseCaseImplProvider;
  }

  @Override
  public GetDocumentsUseCase get() {
    return provide(getDocumentsUseCaseImplProvider.get());
  }

  public static GetDocumentsUseCase provide(GetDocumentsUseCaseImpl getDocumentsUseCaseImpl) {
    // A null from the module raises an exception rather than being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetDocumentsUseCase(getDocumentsUseCaseImpl));
  }
}
