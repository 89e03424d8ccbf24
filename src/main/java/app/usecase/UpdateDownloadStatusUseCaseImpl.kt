/*
 * Records whether a book's download finished, delegating straight to the repository.
 */
package app.usecase

import book.repository.BookRepository
import javax.inject.Inject

class UpdateDownloadStatusUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : UpdateDownloadStatusUseCase {
    /**
     * Either flag value is forwarded as is, and repository exceptions reach the caller.
     */
    override suspend fun updateDownloadStatus(bookId: Int, isDownloadCompleted: Boolean) {
        repository.updateDownloadStatus(bookId, isDownloadCompleted)
    }
}
