/*
 * Resolves the full-size image file for a document page. BookFiles creates one DocumentFiles per
 * document id, and each directory listing serves only to find an extension. The page file is then
 * built from the page index and that extension, so the returned File may not exist on disk.
 */
package jp.co.brimeren.kodansha.morning.weekly.models

import android.content.Context
import app.security.CommonUtils
import ext.extensionAll
import java.io.File
import jp.co.brimeren.book.entity.Book
import app.binding.adapters.DocumentDirs

class HighQualityFileManager(
    context: Context,
    book: Book,
    defaultExtension: String?,
) : ImageFileManager {

    private val bookFiles = BookFiles(context, book, defaultExtension)

    override val extension: String?
        get() = bookFiles.extension

    override fun getFile(documentId: Int, documentIndex: Int): File? {
        return bookFiles.getFile(documentId, documentIndex)
    }

    private data class BookFiles(
        private val context: Context,
        private val book: Book,
        private val defaultExtension: String?,
    ) {

        private val documentFiles = run {
            val documentIds = book.documents.map { it.id }
            documentIds.associateWith { documentId -> DocumentFiles(context, book.id, documentId) }
        }

        /**
         * One extension is used for every document: the first found in any document directory,
         * otherwise the caller's defaultExtension.
         */
        val extension = documentFiles.values.firstNotNullOfOrNull { it.extension } ?: defaultExtension

        fun getFile(documentId: Int, documentIndex: Int): File? {
            // With no extension at all this returns null. Otherwise an unknown documentId makes
            // getValue throw.
            return extension?.let { documentFiles.getValue(documentId).getFile(documentIndex, it) }
        }
    }

    private data class DocumentFiles(
        private val context: Context,
        private val bookId: Int,
        private val documentId: Int,
    ) {

        private val directory = DocumentDirs.getDocumentDirectory(context, bookId, documentId)

        /**
         * Listed once at construction, so files added later do not change the extension.
         */
        private val files = directory.listFiles()
            .orEmpty()
            .sorted()
            .filter { it.isFile }

        val extension = files.firstNotNullOfOrNull { it.extensionAll() }

        // Page files are named by their 1-based index, e.g. 001.jpg
        fun getFile(documentIndex: Int, extension: String) =
            File(directory, CommonUtils.formatString("%03d.%s", documentIndex + 1, extension))
    }
}
