/*
 * Binds GetBooksUseCase by sending the implementation from the stored provider through AppModule
 * whenever get is called.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetBooksUseCase;
import app.usecase.GetBooksUseCaseImpl;

public final class GetBooksUseCaseProvider implements Provider {
  private final Provider<GetBooksUseCaseImpl> getBooksUseCaseImplProvider;

  public GetBooksUseCaseProvider(Provider<GetBooksUseCaseImpl> getBooksUseCaseImplProvider) {
    this.getBooksUseCaseImplProvider = getBooksUseCaseImplProvider;
  }

  @Override
  public GetBooksUseCase get() {
    return provide(getBooksUseCaseImplProvider.get());
  }

  public static GetBooksUseCase provide(GetBooksUseCaseImpl getBooksUseCaseImpl) {
    // Throws instead of returning when the module gives back null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetBooksUseCase(getBooksUseCaseImpl));
  }
}
