/*
 * Produces GetBookStateUseCase for the dependency graph: the stored provider supplies the
 * implementation, and AppModule's factory method supplies the returned binding.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import usecase.GetBookStateUseCase;
import usecase.GetBookStateUseCaseImpl;

public final class GetBookStateUseCaseProvider implements Provider {
  private final Provider<GetBookStateUseCaseImpl> getBookStateUseCaseImplProvider;

  public GetBookStateUseCaseProvider(Provider<GetBookStateUseCaseImpl> getBookStateUseCaseImplProvider) {
    this.getBookStateUseCaseImplProvider = getBookStateUseCaseImplProvider;
  }

  @Override
  public GetBookStateUseCase get() {
    return provide(getBookStateUseCaseImplProvider.get());
  }

  public static GetBookStateUseCase provide(GetBookStateUseCaseImpl getBookStateUseCaseImpl) {
    // Fails with an exception on a null module result, so get never returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetBookStateUseCase(getBookStateUseCaseImpl));
  }
}
