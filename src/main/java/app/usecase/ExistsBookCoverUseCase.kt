/*
 * Declares a suspending check for whether a book's cover is present.
 */
package app.usecase

interface ExistsBookCoverUseCase {
    suspend fun exists(bookId: Int): Boolean
}
