/*
 * Supplies GetEnabledDocumentsUseCase by letting AppModule build the binding from an
 * implementation that the wrapped provider hands over on each get call.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.GetEnabledDocumentsUseCase;
import app.usecase.GetEnabledDocumentsUseCaseImpl;

public final class GetEnabledDocumentsUseCaseProvider implements Provider {
  private final Provider<GetEnabledDocumentsUseCaseImpl> getEnabledDocumentsUseCaseImplProvider;

  public GetEnabledDocumentsUseCaseProvider(
      Provider<GetEnabledDocumentsUseCaseImpl> getEnabledDocumentsUseCaseImplProvider) {
    this.getEnabledDocumentsUseCaseImplProvider = getEnabledDocumentsUseCaseImplProvider;
  }

  @Override
  public GetEnabledDocumentsUseCase get() {
    return provide(getEnabledDocumentsUseCaseImplProvider.get());
  }

  public static GetEnabledDocumentsUseCase provide(
      GetEnabledDocumentsUseCaseImpl getEnabledDocumentsUseCaseImpl) {
    // Also reachable without a provider; the module result is checked so that null turns into an
    // exception at injection time.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetEnabledDocumentsUseCase(getEnabledDocumentsUseCaseImpl));
  }
}
