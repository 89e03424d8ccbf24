/*
 * Declares a suspending save of an integer reading position for each book.
 */
package app.usecase

/**
 * 読了状況を保存する
 */
interface SaveReadingPositionUseCase {
    suspend fun saveReadingPosition(bookId: Int, readingPosition: Int)
}
