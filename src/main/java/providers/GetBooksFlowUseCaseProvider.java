/*
 * Yields GetBooksFlowUseCase: get pulls a GetBooksFlowUseCaseImpl from its provider, and provide
 * hands it to AppModule and returns the module's result.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetBooksFlowUseCase;
import app.usecase.GetBooksFlowUseCaseImpl;

public final class GetBooksFlowUseCaseProvider implements Provider {
  private final Provider<GetBooksFlowUseCaseImpl> getBooksFlowUseCaseImplProvider;

  public GetBooksFlowUseCaseProvider(Provider<GetBooksFlowUseCaseImpl> getBooksFlowUseCaseImplProvider) {
    this.getBooksFlowUseCaseImplProvider = getBooksFlowUseCaseImplProvider;
  }

  @Override
  public GetBooksFlowUseCase get() {
    return provide(getBooksFlowUseCaseImplProvider.get());
  }

  public static GetBooksFlowUseCase provide(GetBooksFlowUseCaseImpl getBooksFlowUseCaseImpl) {
    // Callable directly with an implementation; a null module result raises an exception here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetBooksFlowUseCase(getBooksFlowUseCaseImpl));
  }
}
