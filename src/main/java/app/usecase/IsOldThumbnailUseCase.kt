/*
 * Declares a suspending true-or-false check keyed by book id.
 */
package app.usecase

interface IsOldThumbnailUseCase {
    suspend operator fun invoke(bookId: Int): Boolean
}
