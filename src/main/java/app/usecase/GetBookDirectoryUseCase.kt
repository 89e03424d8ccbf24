/*
 * Declares a suspending lookup from a book id to that book's directory.
 */
package app.usecase

import java.io.File

interface GetBookDirectoryUseCase {
    suspend fun getBookDirectory(bookId: Int): File
}
