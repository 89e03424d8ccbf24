/*
 * Gathers the BookDao calls into book-level operations for the repository's local side. The reads
 * return the DAO's Flows unchanged. The writes are suspend calls that go straight to the DAO, so
 * REPLACE semantics apply to download and reading updates. Only deleteBookDownload and
 * isBookDownloaded add logic of their own.
 */
package repository.local.dao

import app.bookshelf.model.BookWithGet
import app.bookshelf.model.BookWithSet
import javax.inject.Inject
import jp.co.brimeren.book.repository.local.BookDatabase
import jp.co.brimeren.book.repository.local.entity.BookDownloadTable
import jp.co.brimeren.book.repository.local.entity.BookReadingTable
import jp.co.brimeren.book.repository.local.entity.DocumentCompetitionTable
import jp.co.brimeren.book.repository.local.entity.DocumentDecryptionKeyTable
import jp.co.brimeren.book.repository.local.entity.DocumentTable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * BookRepository のローカル側。BookDao を書籍単位の操作にまとめる
 */
class BookDatabase2 @Inject constructor(database: BookDatabase) {

    /**
     * The DAO is fetched once, at construction, and every call shares it.
     */
    private val dao: BookDao = database.getBookDao()

    fun getBook(bookId: Int): Flow<BookWithGet?> = dao.observeBook(bookId)

    fun getDocument(bookId: Int, documentId: Int): Flow<DocumentTable?> =
        dao.observeDocument(bookId, documentId)

    fun getDocumentCompetition(bookId: Int, documentId: Int): Flow<DocumentCompetitionTable?> =
        dao.observeDocumentCompetition(bookId, documentId)

    fun getDocumentDecryptionKey(bookId: Int, documentId: Int): Flow<DocumentDecryptionKeyTable?> =
        dao.observeDecryptionKey(bookId, documentId)

    fun getDocuments(bookId: Int): Flow<List<DocumentTable>> = dao.observeDocumentsByBook(bookId)

    fun getDownloadedBooks(): Flow<List<BookWithGet>> = dao.observeCompletedBooks()

    fun getNotDownloadedBooks(): Flow<List<BookWithGet>> = dao.observeIncompleteBooks()

    suspend fun hasBook(bookId: Int): Boolean = dao.existsBook(bookId)

    suspend fun saveBook(bookWithSet: BookWithSet) = dao.insertBookBundle(bookWithSet)

    suspend fun updateDownloadStatus(download: BookDownloadTable) = dao.insertBookDownload(download)

    suspend fun updateReadingPosition(reading: BookReadingTable) = dao.insertBookReading(reading)

    suspend fun saveDecryptionKey(decryptionKey: DocumentDecryptionKeyTable) =
        dao.insertDocumentDecryptionKey(decryptionKey)

    /**
     * ダウンロード済みの印を外し、作品の復号キーも消す
     */
    suspend fun deleteBookDownload(bookId: Int) {
        // Instead of deleting the download row, a fresh row with the flag false replaces the old
        // one, so the book stays in one of the two joined lists.
        dao.insertBookDownload(BookDownloadTable(bookId, false))
        // Only the decryption keys are removed; the document rows and competition rows remain.
        dao.deleteDecryptionKeysOfBook(bookId)
    }

    /**
     * Takes a single snapshot from the book Flow; a missing book or a book with no download row
     * gives false.
     */
    suspend fun isBookDownloaded(bookId: Int): Boolean =
        dao.observeBook(bookId).first()?.download?.isComplete ?: false
}
