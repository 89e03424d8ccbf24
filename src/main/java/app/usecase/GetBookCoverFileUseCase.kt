/*
 * Declares an invokable, suspending lookup from a book id to its cover file.
 */
package app.usecase

import java.io.File

interface GetBookCoverFileUseCase {
    suspend operator fun invoke(bookId: Int): File
}
