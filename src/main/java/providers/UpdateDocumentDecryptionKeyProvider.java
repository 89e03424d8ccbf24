/*
 * Supplies UpdateDocumentDecryptionKey by passing a BookRepository from the wrapped provider to
 * AppModule's factory method on each get call.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import book.repository.BookRepository;
import app.usecase.UpdateDocumentDecryptionKey;

/**
 * Builds UpdateDocumentDecryptionKey from a BookRepository rather than an implementation
 * class; nothing is cached here.
 */
public final class UpdateDocumentDecryptionKeyProvider implements Provider {
  /**
   * Source of the repository; asked once per get.
   */
  private final Provider<BookRepository> repositoryProvider;

  public UpdateDocumentDecryptionKeyProvider(Provider<BookRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateDocumentDecryptionKey get() {
    return provide(repositoryProvider.get());
  }

  public static UpdateDocumentDecryptionKey provide(BookRepository repository) {
    // Throws if AppModule returns null, so injection never receives null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUpdateDocumentDecryptionKey(repository));
  }
}
