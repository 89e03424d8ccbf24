/*
 * Backs the path use case with the repository's document decryption key flow.
 */
package app.usecase

import book.repository.BookRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetDocumentPathUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : GetDocumentPathUseCase {
    /**
     * Values, including nulls, are passed through unchanged from getDocumentDecryptionKey.
     */
    override operator fun invoke(bookId: Int, documentId: Int): Flow<String?> =
        repository.getDocumentDecryptionKey(bookId, documentId)
}
