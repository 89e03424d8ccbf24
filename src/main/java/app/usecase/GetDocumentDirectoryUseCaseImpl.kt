/*
 * Resolves a document's folder beneath the book's folder on the IO dispatcher, creating it if it
 * is absent.
 */
package app.usecase

import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDocumentDirectoryUseCaseImpl @Inject constructor(
    private val getBookDirectory: GetBookDirectoryUseCase
) : GetDocumentDirectoryUseCase {
    override suspend fun getDocumentDirectory(bookId: Int, documentId: Int): File =
        withContext(Dispatchers.IO) {
            getBookDirectory.getBookDirectory(bookId).let {
                // The document folder is the child of the book folder named by documentId; for
                // example, document 3 gives <book folder>/3.
                File(it, documentId.toString()).also { directory ->
                    if (!directory.exists()) {
                        directory.mkdirs()
                    }
                }
            }
        }
}
