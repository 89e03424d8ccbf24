/*
 * Produces the DeleteDocumentsUseCase binding: get asks the wrapped provider for the
 * implementation object and passes it to AppModule's factory method, which decides what is
 * returned.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.DeleteDocumentsUseCase;
import app.usecase.DeleteDocumentsUseCaseImpl;

public final class DeleteDocumentsUseCaseProvider implements Provider {
  private final Provider<DeleteDocumentsUseCaseImpl> deleteDocumentsUseCaseImplProvider;

  public DeleteDocumentsUseCaseProvider(
      Provider<DeleteDocumentsUseCaseImpl> deleteDocumentsUseCaseImplProvider) {
    this.deleteDocumentsUseCaseImplProvider = deleteDocumentsUseCaseImplProvider;
  }

  @Override
  public DeleteDocumentsUseCase get() {
    return provide(deleteDocumentsUseCaseImplProvider.get());
  }

  public static DeleteDocumentsUseCase provide(DeleteDocumentsUseCaseImpl deleteDocumentsUseCaseImpl) {
    // Static entry point for callers that already hold the implementation; a null from the module
    // method raises an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeleteDocumentsUseCase(deleteDocumentsUseCaseImpl));
  }
}
