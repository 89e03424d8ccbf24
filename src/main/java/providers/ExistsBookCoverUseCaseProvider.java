/*
 * Supplies ExistsBookCoverUseCase to the dependency graph by delegating to AppModule with an
 * implementation taken from the wrapped provider.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.ExistsBookCoverUseCase;
import app.usecase.ExistsBookCoverUseCaseImpl;

public final class ExistsBookCoverUseCaseProvider implements Provider {
  private final Provider<ExistsBookCoverUseCaseImpl> existsBookCoverUseCaseImplProvider;

  public ExistsBookCoverUseCaseProvider(
      Provider<ExistsBookCoverUseCaseImpl> existsBookCoverUseCaseImplProvider) {
    this.existsBookCoverUseCaseImplProvider = existsBookCoverUseCaseImplProvider;
  }

  @Override
  public ExistsBookCoverUseCase get() {
    return provide(existsBookCoverUseCaseImplProvider.get());
  }

  public static ExistsBookCoverUseCase provide(ExistsBookCoverUseCaseImpl existsBookCoverUseCaseImpl) {
    // Also callable statically with a ready implementation; like get, it throws rather than return
    // a null from the module.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideExistsBookCoverUseCase(existsBookCoverUseCaseImpl));
  }
}
