/*
 * Supplies GetBookOnceUseCase by passing a GetBookOnceUseCaseImpl from the wrapped provider to
 * AppModule each time get runs.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetBookOnceUseCase;
import app.usecase.GetBookOnceUseCaseImpl;

public final class GetBookOnceUseCaseProvider implements Provider {
  private final Provider<GetBookOnceUseCaseImpl> getBookOnceUseCaseImplProvider;

  public GetBookOnceUseCaseProvider(Provider<GetBookOnceUseCaseImpl> getBookOnceUseCaseImplProvider) {
    this.getBookOnceUseCaseImplProvider = getBookOnceUseCaseImplProvider;
  }

  @Override
  public GetBookOnceUseCase get() {
    return provide(getBookOnceUseCaseImplProvider.get());
  }

  public static GetBookOnceUseCase provide(GetBookOnceUseCaseImpl getBookOnceUseCaseImpl) {
    // Whatever the module returns is handed back as is, except null, which raises an exception.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetBookOnceUseCase(getBookOnceUseCaseImpl));
  }
}
