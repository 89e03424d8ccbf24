/*
 * Implements the one-shot book lookup with the result of the repository's refreshBook.
 */
package app.usecase

import book.repository.BookRepository
import javax.inject.Inject
import jp.co.brimeren.book.entity.Book

class GetBookOnceUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : GetBookOnceUseCase {
    /**
     * Passes the nullable result of refreshBook through unchanged.
     */
    override suspend fun getBookOnce(bookId: Int): Book? = repository.refreshBook(bookId)
}
