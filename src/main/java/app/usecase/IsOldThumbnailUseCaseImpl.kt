package app.usecase

import book.repository.BookRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class IsOldThumbnailUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : IsOldThumbnailUseCase {
    /**
     * A book whose thumbnails come as one book-wide archive (no document thumbnail key) is old.
     */
    override suspend operator fun invoke(bookId: Int): Boolean = repository.getBook(bookId).first()?.isOldThumbnail ?: false
}
