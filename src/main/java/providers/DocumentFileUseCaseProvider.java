/*
 * Yields DocumentFileUseCase by fetching a DocumentFileUseCaseImpl from its provider on every get
 * call and handing it to AppModule for the final binding.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import usecase.DocumentFileUseCase;
import usecase.DocumentFileUseCaseImpl;

public final class DocumentFileUseCaseProvider implements Provider {
  private final Provider<DocumentFileUseCaseImpl> documentFileUseCaseImplProvider;

  public DocumentFileUseCaseProvider(Provider<DocumentFileUseCaseImpl> documentFileUseCaseImplProvider) {
    this.documentFileUseCaseImplProvider = documentFileUseCaseImplProvider;
  }

  @Override
  public DocumentFileUseCase get() {
    return provide(documentFileUseCaseImplProvider.get());
  }

  public static DocumentFileUseCase provide(DocumentFileUseCaseImpl documentFileUseCaseImpl) {
    // A null result from AppModule is rejected with an exception here and never passed on.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDocumentFileUseCase(documentFileUseCaseImpl));
  }
}
