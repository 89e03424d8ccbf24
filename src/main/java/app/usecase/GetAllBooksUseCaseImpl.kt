/*
 * Implements the all-books lookup by delegating to the repository's refresh call.
 */
package app.usecase

import book.repository.BookRepository
import javax.inject.Inject
import jp.co.brimeren.book.entity.Book

class GetAllBooksUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : GetAllBooksUseCase {
    /**
     * Returns whatever refreshLatestBooks yields, without filtering.
     */
    override suspend fun getAllBooks(): List<Book> = repository.refreshLatestBooks()
}
