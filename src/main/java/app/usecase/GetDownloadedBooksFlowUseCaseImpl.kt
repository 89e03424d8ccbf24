/*
 * Exposes the repository's downloaded-books flow unchanged, adding no filtering or mapping, so
 * each list it emits comes straight from the repository.
 */
package app.usecase

import book.repository.BookRepository
import jp.co.brimeren.book.entity.Book
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetDownloadedBooksFlowUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : GetDownloadedBooksFlowUseCase {

    override operator fun invoke(): Flow<List<Book>> =
        repository.getDownloadedBooks()

}
