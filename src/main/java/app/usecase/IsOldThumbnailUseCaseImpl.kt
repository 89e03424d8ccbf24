package app.usecase

import book.repository.BookRepository
import javax.inject.Inject

class IsOldThumbnailUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : IsOldThumbnailUseCase {
    /**
     * Any book the repository does not report as downloaded counts as old.
     */
    override suspend operator fun invoke(bookId: Int): Boolean = !repository.isBookDownloaded(bookId)
}
