/*
 * Yields SaveReadingPositionUseCase: each get asks the stored provider for the implementation and
 * hands it to AppModule, returning whatever the module builds from it.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.SaveReadingPositionUseCase;
import app.usecase.SaveReadingPositionUseCaseImpl;

public final class SaveReadingPositionUseCaseProvider implements Provider {
  private final Provider<SaveReadingPositionUseCaseImpl> saveReadingPositionUseCaseImplProvider;

  public SaveReadingPositionUseCaseProvider(
      Provider<SaveReadingPositionUseCaseImpl> saveReadingPositionUseCaseImplProvider) {
    this.saveReadingPositionUseCaseImplProvider = saveReadingPositionUseCaseImplProvider;
  }

  @Override
  public SaveReadingPositionUseCase get() {
    return provide(saveReadingPositionUseCaseImplProvider.get());
  }

  public static SaveReadingPositionUseCase provide(
      SaveReadingPositionUseCaseImpl saveReadingPositionUseCaseImpl) {
    // The null check makes a module that returns null fail here with an exception, not later in
    // the code that uses the binding.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSaveReadingPositionUseCase(saveReadingPositionUseCaseImpl));
  }
}
