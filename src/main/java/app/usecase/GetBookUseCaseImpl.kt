/*
 * Exposes the repository's book flow directly, without mapping or filtering.
 */
package app.usecase

import book.repository.BookRepository
import javax.inject.Inject
import jp.co.brimeren.book.entity.Book
import kotlinx.coroutines.flow.Flow

class GetBookUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : GetBookUseCase {
    /**
     * Null values from the repository pass through as they are.
     */
    override fun getBook(bookId: Int): Flow<Book?> = repository.getBook(bookId)
}
