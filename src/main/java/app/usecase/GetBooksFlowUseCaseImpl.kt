/*
 * Passes through the repository's flow of books that are not downloaded, adding no filtering or
 * mapping, so its emissions and timing are the repository's own.
 */
package app.usecase

import book.repository.BookRepository
import jp.co.brimeren.book.entity.Book
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetBooksFlowUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : GetBooksFlowUseCase {

    override operator fun invoke(): Flow<List<Book>> =
        repository.getNotDownloadedBooks()

}
