/*
 * Hands out GetAllBooksUseCase by feeding the implementation from the wrapped provider into
 * AppModule's factory method on each get.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetAllBooksUseCase;
import app.usecase.GetAllBooksUseCaseImpl;

public final class GetAllBooksUseCaseProvider implements Provider {
  private final Provider<GetAllBooksUseCaseImpl> getAllBooksUseCaseImplProvider;

  public GetAllBooksUseCaseProvider(Provider<GetAllBooksUseCaseImpl> getAllBooksUseCaseImplProvider) {
    this.getAllBooksUseCaseImplProvider = getAllBooksUseCaseImplProvider;
  }

  @Override
  public GetAllBooksUseCase get() {
    return provide(getAllBooksUseCaseImplProvider.get());
  }

  public static GetAllBooksUseCase provide(GetAllBooksUseCaseImpl getAllBooksUseCaseImpl) {
    // Throws if AppModule yields null; otherwise returns the module's result unchanged, so
    // injected fields never receive null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetAllBooksUseCase(getAllBooksUseCaseImpl));
  }
}
