/*
 * Fetches books once by delegating entirely to the repository's getLatestBooksIfNotExists call;
 * any loading or caching happens there.
 */
package app.usecase

import book.repository.BookRepository
import jp.co.brimeren.book.entity.Book
import javax.inject.Inject

class GetBooksUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : GetBooksUseCase {

    override suspend fun getBooks(): List<Book> =
        repository.getLatestBooksIfNotExists()

}
