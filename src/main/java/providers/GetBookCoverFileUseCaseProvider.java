/*
 * Binds GetBookCoverFileUseCase: get fetches the implementation from the stored provider, and
 * provide passes it through AppModule, whose return value is what callers receive.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetBookCoverFileUseCase;
import app.usecase.GetBookCoverFileUseCaseImpl;

public final class GetBookCoverFileUseCaseProvider implements Provider {
  private final Provider<GetBookCoverFileUseCaseImpl> getBookCoverFileUseCaseImplProvider;

  public GetBookCoverFileUseCaseProvider(
      Provider<GetBookCoverFileUseCaseImpl> getBookCoverFileUseCaseImplProvider) {
    this.getBookCoverFileUseCaseImplProvider = getBookCoverFileUseCaseImplProvider;
  }

  @Override
  public GetBookCoverFileUseCase get() {
    return provide(getBookCoverFileUseCaseImplProvider.get());
  }

  public static GetBookCoverFileUseCase provide(
      GetBookCoverFileUseCaseImpl getBookCoverFileUseCaseImpl) {
    // A null from the module triggers an exception here rather than reaching the code being
    // injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetBookCoverFileUseCase(getBookCoverFileUseCaseImpl));
  }
}
