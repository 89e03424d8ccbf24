/*
 * Provides ReadingPositionUseCase by fetching the implementation from the constructor's provider
 * on each get and routing it through AppModule's factory method.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import usecase.ReadingPositionUseCase;
import usecase.ReadingPositionUseCaseImpl;

public final class ReadingPositionUseCaseProvider implements Provider {
  private final Provider<ReadingPositionUseCaseImpl> readingPositionUseCaseImplProvider;

  public ReadingPositionUseCaseProvider(
      Provider<ReadingPositionUseCaseImpl> readingPositionUseCaseImplProvider) {
    this.readingPositionUseCaseImplProvider = readingPositionUseCaseImplProvider;
  }

  @Override
  public ReadingPositionUseCase get() {
    return provide(readingPositionUseCaseImplProvider.get());
  }

  public static ReadingPositionUseCase provide(
      ReadingPositionUseCaseImpl readingPositionUseCaseImpl) {
    // Works without a provider instance too; a null module result raises an exception instead of
    // being returned.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideReadingPositionUseCase(readingPositionUseCaseImpl));
  }
}
