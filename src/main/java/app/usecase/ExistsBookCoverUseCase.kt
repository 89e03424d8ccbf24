package app.usecase

/**
 * True when the cover file for bookId exists on disk.
 */
internal interface ExistsBookCoverUseCase {
    suspend operator fun invoke(bookId: Int): Boolean
}
