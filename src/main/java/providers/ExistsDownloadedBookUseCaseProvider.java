/*
 * Creates the ExistsDownloadedBookUseCase binding: the constructor stores a provider of the
 * implementation, and each get call draws from it and passes the result to AppModule.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import app.usecase.ExistsDownloadedBookUseCase;
import app.usecase.ExistsDownloadedBookUseCaseImpl;

public final class ExistsDownloadedBookUseCaseProvider implements Provider {
  private final Provider<ExistsDownloadedBookUseCaseImpl> existsDownloadedBookUseCaseImplProvider;

  public ExistsDownloadedBookUseCaseProvider(
      Provider<ExistsDownloadedBookUseCaseImpl> existsDownloadedBookUseCaseImplProvider) {
    this.existsDownloadedBookUseCaseImplProvider = existsDownloadedBookUseCaseImplProvider;
  }

  @Override
  public ExistsDownloadedBookUseCase get() {
    return provide(existsDownloadedBookUseCaseImplProvider.get());
  }

  public static ExistsDownloadedBookUseCase provide(
      ExistsDownloadedBookUseCaseImpl existsDownloadedBookUseCaseImpl) {
    // The module result is checked for null, so a module that returns nothing fails here with an
    // exception at injection time.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideExistsDownloadedBookUseCase(existsDownloadedBookUseCaseImpl));
  }
}
