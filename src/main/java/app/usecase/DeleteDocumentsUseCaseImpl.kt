/*
 * Removes a book's downloaded content: the repository's download record for the book is cleared
 * first, then the book's documents are listed once and each document's directory, resolved from
 * the book id and document id, is passed to the file-deletion use case.
 */
package app.usecase

import book.repository.BookRepository
import jp.co.brimeren.book.entity.Document
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import usecase.DeleteFileUseCase

class DeleteDocumentsUseCaseImpl @Inject constructor(
    private val repository: BookRepository,
    private val getDocuments: GetDocumentsUseCase,
    private val getDocumentDirectory: GetDocumentDirectoryUseCase,
    private val deleteFile: DeleteFileUseCase
) : DeleteDocumentsUseCase {

    override suspend fun delete(bookId: Int) {
        repository.deleteBookDownload(bookId)

        // first() takes only the list current at this moment and stops collecting, so documents
        // emitted later are not deleted; an empty list deletes nothing.
        val documents: List<Document> = getDocuments(bookId).first()
        documents.forEach { document ->
            val file = getDocumentDirectory.getDocumentDirectory(bookId, document.id)
            deleteFile.deleteFile(file)
        }
    }

}
