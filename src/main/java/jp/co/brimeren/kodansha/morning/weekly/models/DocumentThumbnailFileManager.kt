/*
 * Finds page thumbnails when each document of a book has its own thumbnail directory. BookFiles
 * builds one DocumentFiles per document id, and each DocumentFiles lists and sorts its directory
 * once at construction. The manager forwards extension and getFile through them.
 */
package jp.co.brimeren.kodansha.morning.weekly.models

import android.content.Context
import ext.extensionAll
import java.io.File
import jp.co.brimeren.book.entity.Book
import app.binding.adapters.DocumentDirs

class DocumentThumbnailFileManager(context: Context, book: Book) : ImageFileManager {

    private val bookFiles = BookFiles(context, book)

    override val extension: String?
        get() = bookFiles.extension

    override fun getFile(documentId: Int, documentIndex: Int): File? {
        return bookFiles.getFile(documentId, documentIndex)
    }

    private data class BookFiles(private val context: Context, private val book: Book) {

        private val documentFiles = run {
            val documentIds = book.documents.map { it.id }
            documentIds.associateWith { documentId -> DocumentFiles(context, book.id, documentId) }
        }

        /**
         * Taken from the first document, in book.documents order, whose files yield a non-null
         * extensionAll result.
         */
        val extension = documentFiles.values.firstNotNullOfOrNull { it.extension }

        /**
         * getValue throws NoSuchElementException for an id that is not among the book's documents.
         * An index past the end returns null.
         */
        fun getFile(documentId: Int, documentIndex: Int) = documentFiles.getValue(documentId).getFile(documentIndex)
    }

    private data class DocumentFiles(
        private val context: Context,
        private val bookId: Int,
        private val documentId: Int,
    ) {

        private val files = DocumentDirs.getDocumentThumbDirectory(context, bookId, documentId)
            .listFiles()
            .orEmpty()
            .sorted()
            .filter { it.isFile }

        val extension = files.firstNotNullOfOrNull { it.extensionAll() }

        fun getFile(documentIndex: Int) = files.getOrNull(documentIndex)
    }
}
