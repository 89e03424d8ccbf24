/*
 * Answers whether any book is downloaded by taking only the first list emitted by the
 * downloaded-books flow and returning true when it is non-empty.
 */
package app.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.first

class ExistsDownloadedBookUseCaseImpl @Inject constructor(
    private val getDownloadedBooks: GetDownloadedBooksFlowUseCase
) : ExistsDownloadedBookUseCase {

    override suspend fun existsDownloaded(): Boolean =
        getDownloadedBooks().first().isNotEmpty()

}
