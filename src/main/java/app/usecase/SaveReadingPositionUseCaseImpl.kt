/*
 * Persists a reading position by handing both values to the repository unchanged.
 */
package app.usecase

import book.repository.BookRepository
import javax.inject.Inject

class SaveReadingPositionUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : SaveReadingPositionUseCase {
    /**
     * Completes when updateReadingPosition returns, and any failure it throws propagates to the
     * caller.
     */
    override suspend fun saveReadingPosition(bookId: Int, readingPosition: Int) {
        repository.updateReadingPosition(bookId, readingPosition)
    }
}
