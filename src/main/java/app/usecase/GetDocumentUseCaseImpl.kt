/*
 * Serves a document's Competition by returning the repository flow for that book and document.
 */
package app.usecase

import book.repository.BookRepository
import javax.inject.Inject
import competition.Competition
import kotlinx.coroutines.flow.Flow

class GetDocumentUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : GetDocumentUseCase {
    /**
     * No mapping is applied, so nulls reach collectors as they were emitted.
     */
    override operator fun invoke(bookId: Int, documentId: Int): Flow<Competition?> =
        repository.getDocumentCompetition(bookId, documentId)
}
