/*
 * Provides GetBookDirectoryUseCase by asking the wrapped provider for the implementation and
 * letting AppModule turn it into the interface binding.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetBookDirectoryUseCase;
import app.usecase.GetBookDirectoryUseCaseImpl;

public final class GetBookDirectoryUseCaseProvider implements Provider {
  private final Provider<GetBookDirectoryUseCaseImpl> getBookDirectoryUseCaseImplProvider;

  public GetBookDirectoryUseCaseProvider(
      Provider<GetBookDirectoryUseCaseImpl> getBookDirectoryUseCaseImplProvider) {
    this.getBookDirectoryUseCaseImplProvider = getBookDirectoryUseCaseImplProvider;
  }

  @Override
  public GetBookDirectoryUseCase get() {
    // Nothing is cached here: every get repeats the provider lookup and the module call.
    return provide(getBookDirectoryUseCaseImplProvider.get());
  }

  public static GetBookDirectoryUseCase provide(
      GetBookDirectoryUseCaseImpl getBookDirectoryUseCaseImpl) {
    // Rejects a null module result with an exception.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetBookDirectoryUseCase(getBookDirectoryUseCaseImpl));
  }
}
