/*
 * Implements GetDocumentsUseCase by passing the book id to the repository and returning its
 * document Flow as it is.
 */
package usecase

import app.usecase.GetDocumentsUseCase
import book.repository.BookRepository
import javax.inject.Inject
import jp.co.brimeren.book.entity.Document
import kotlinx.coroutines.flow.Flow

class GetDocumentsUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : GetDocumentsUseCase {
    override operator fun invoke(bookId: Int): Flow<List<Document>> = repository.getDocuments(bookId)
}
