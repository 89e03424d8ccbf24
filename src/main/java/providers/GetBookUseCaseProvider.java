/*
 * Resolves GetBookUseCase by fetching the implementation from the wrapped provider on every get
 * and passing it to AppModule.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetBookUseCase;
import app.usecase.GetBookUseCaseImpl;

public final class GetBookUseCaseProvider implements Provider {
  private final Provider<GetBookUseCaseImpl> getBookUseCaseImplProvider;

  public GetBookUseCaseProvider(Provider<GetBookUseCaseImpl> getBookUseCaseImplProvider) {
    this.getBookUseCaseImplProvider = getBookUseCaseImplProvider;
  }

  @Override
  public GetBookUseCase get() {
    return provide(getBookUseCaseImplProvider.get());
  }

  public static GetBookUseCase provide(GetBookUseCaseImpl getBookUseCaseImpl) {
    // A null from the module is turned into an exception instead of a null binding.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetBookUseCase(getBookUseCaseImpl));
  }
}
