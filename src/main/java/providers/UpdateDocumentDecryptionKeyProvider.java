package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import usecase.DocumentRepository;
import usecase.UpdateDocumentDecryptionKey;

/**
 * Builds UpdateDocumentDecryptionKey from a DocumentRepository rather than an implementation
 * class; nothing is cached here.
 */
public final class UpdateDocumentDecryptionKeyProvider implements Provider {
  private final Provider<DocumentRepository> repositoryProvider;

  public UpdateDocumentDecryptionKeyProvider(Provider<DocumentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateDocumentDecryptionKey get() {
    return provide(repositoryProvider.get());
  }

  /**
   * The module result passes through checkNotNullFromProvides before returning.
   */
  public static UpdateDocumentDecryptionKey provide(DocumentRepository repository) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUpdateDocumentDecryptionKey(repository));
  }
}
