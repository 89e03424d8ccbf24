/*
 * Finds a page thumbnail for a document when all of a book's thumbnails share one directory.
 * BookFiles lists that directory once at construction and splits the sorted files among the book's
 * documents in document order. The manager forwards extension and getFile to BookFiles.
 */
package jp.co.brimeren.kodansha.morning.weekly.models

import android.content.Context
import ext.extensionAll
import java.io.File
import jp.co.brimeren.book.entity.Book
import app.binding.adapters.DocumentDirs

class BookThumbnailFileManager(context: Context, book: Book) : ImageFileManager {

    private val bookFiles = BookFiles(context, book)

    override val extension: String?
        get() = bookFiles.extension

    override fun getFile(documentId: Int, documentIndex: Int): File? {
        return bookFiles.getFile(documentId, documentIndex)
    }

    private data class BookFiles(private val context: Context, private val book: Book) {

        /**
         * Sorting by path makes page order follow the file names; directories are dropped.
         */
        private val files = DocumentDirs.getThumbDirectory(context, book.id)
            .listFiles()
            .orEmpty()
            .sorted()
            .filter { it.isFile }

        // Each document takes the next introductionPageNum thumbnails in order
        private val documentFiles = run {
            var index = 0
            book.documents.associate {
                val range = index..index + it.introductionPageNum
                // range.last is the exclusive end passed to subList. A document with
                // introductionPageNum 3 that starts at index 2 needs at least 5 files and takes
                // indexes 2 to 4; with fewer files it gets nothing.
                val files = if (files.size >= range.last) {
                    files.subList(range.first, range.last)
                } else {
                    listOf()
                }
                // files here is the per-document list, so a document that got an empty list leaves
                // index unchanged.
                index += files.size
                it.id to files
            }
        }

        val extension = files.firstNotNullOfOrNull { it.extensionAll() }

        /**
         * Returns null for an unknown document id or an index past that document's files.
         */
        fun getFile(documentId: Int, documentIndex: Int) = documentFiles[documentId]?.getOrNull(documentIndex)
    }
}
