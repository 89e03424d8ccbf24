/*
 * Binds IsOldThumbnailUseCase by passing an IsOldThumbnailUseCaseImpl from the wrapped provider to
 * AppModule whenever get runs.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.IsOldThumbnailUseCase;
import app.usecase.IsOldThumbnailUseCaseImpl;

public final class IsOldThumbnailUseCaseProvider implements Provider {
  private final Provider<IsOldThumbnailUseCaseImpl> isOldThumbnailUseCaseImplProvider;

  public IsOldThumbnailUseCaseProvider(
      Provider<IsOldThumbnailUseCaseImpl> isOldThumbnailUseCaseImplProvider) {
    this.isOldThumbnailUseCaseImplProvider = isOldThumbnailUseCaseImplProvider;
  }

  @Override
  public IsOldThumbnailUseCase get() {
    return provide(isOldThumbnailUseCaseImplProvider.get());
  }

  public static IsOldThumbnailUseCase provide(IsOldThumbnailUseCaseImpl isOldThumbnailUseCaseImpl) {
    // Returns the module's object, or throws if it is null, so injected code never sees a null use
    // case.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideIsOldThumbnailUseCase(isOldThumbnailUseCaseImpl));
  }
}
