/*
 * Declares a suspending call that yields a per-document folder for a book.
 */
package app.usecase

import java.io.File

interface GetDocumentDirectoryUseCase {
    suspend fun getDocumentDirectory(bookId: Int, documentId: Int): File
}
