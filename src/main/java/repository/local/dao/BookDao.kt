/*
 * Room data access for a book and its documents, competitions, decryption keys, download row and
 * reading row. The single-row inserts replace on conflict, so saving a row whose key already
 * exists overwrites that row. insertBookBundle runs in one transaction: it writes the book, clears
 * that book's old documents and competitions, then inserts the new ones, so the children are
 * replaced as a set rather than merged. The observe queries return Flows that Room emits again
 * when their tables change. The two book-list queries join the download table to separate
 * completed books from incomplete ones.
 */
package repository.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.bookshelf.model.BookWithGet
import app.bookshelf.model.BookWithSet
import jp.co.brimeren.book.repository.local.entity.BookDownloadTable
import jp.co.brimeren.book.repository.local.entity.BookReadingTable
import jp.co.brimeren.book.repository.local.entity.BookTable
import jp.co.brimeren.book.repository.local.entity.DocumentCompetitionTable
import jp.co.brimeren.book.repository.local.entity.DocumentDecryptionKeyTable
import jp.co.brimeren.book.repository.local.entity.DocumentTable
import kotlinx.coroutines.flow.Flow

@Dao
interface BookDao {

    /**
     * These bulk deletes are keyed only by book_id; a book with no matching rows is a no-op.
     */
    @Query("DELETE FROM document_competition WHERE book_id = :bookId")
    suspend fun deleteCompetitionsOfBook(bookId: Int)

    @Query("DELETE FROM document_decryption_key WHERE book_id = :bookId")
    suspend fun deleteDecryptionKeysOfBook(bookId: Int)

    @Query("DELETE FROM document WHERE book_id = :bookId")
    suspend fun deleteDocumentsOfBook(bookId: Int)

    /**
     * EXISTS yields 0 or 1, which Room maps to the Boolean result.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM book WHERE book_id = :bookId)")
    suspend fun existsBook(bookId: Int): Boolean

    @Query("SELECT EXISTS(SELECT 1 FROM document_decryption_key WHERE book_id = :bookId)")
    suspend fun hasDecryptionKeys(bookId: Int): Boolean

    /**
     * REPLACE deletes any row with the same primary key before inserting this one, so each of
     * these inserts also serves as an update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBook(book: BookTable)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBookDownload(download: BookDownloadTable)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBookReading(reading: BookReadingTable)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDocument(document: DocumentTable)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDocumentCompetition(competition: DocumentCompetitionTable)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDocumentDecryptionKey(decryptionKey: DocumentDecryptionKeyTable)

    /**
     * 書籍と配下の作品・コンペを一括で保存する。作品とコンペは保存前に書籍単位で消す
     */
    @Transaction
    suspend fun insertBookBundle(bookWithSet: BookWithSet) {
        // The book row is written first and its stale children are cleared next, by book id; a
        // document missing from the new bundle therefore does not survive.
        insertBook(bookWithSet.book)
        replaceDocumentsOfBook(bookWithSet.book.id)
        replaceCompetitionsOfBook(bookWithSet.book.id)
        // Each document is inserted, with its competition only when one is present; decryption
        // keys, download rows and reading rows are left as they are.
        bookWithSet.documents.forEach { documentWithSet ->
            insertDocument(documentWithSet.document)
            documentWithSet.competition?.let { insertDocumentCompetition(it) }
        }
    }

    @Transaction
    suspend fun replaceCompetitionsOfBook(bookId: Int) {
        deleteCompetitionsOfBook(bookId)
    }

    @Transaction
    suspend fun replaceDocumentsOfBook(bookId: Int) {
        deleteDocumentsOfBook(bookId)
    }

    @Transaction
    @Query("SELECT * FROM book WHERE book_id = :bookId")
    fun observeBook(bookId: Int): Flow<BookWithGet?>

    /**
     * This is an inner join, so a book with no book_download row appears neither in this list nor
     * in the incomplete list.
     */
    @Transaction
    @Query("SELECT * FROM book JOIN book_download AS download ON book.book_id = download.book_id WHERE download.is_complete = 1")
    fun observeCompletedBooks(): Flow<List<BookWithGet>>

    @Transaction
    @Query("SELECT * FROM book JOIN book_download AS download ON book.book_id = download.book_id WHERE download.is_complete = 0")
    fun observeIncompleteBooks(): Flow<List<BookWithGet>>

    /**
     * These three queries look rows up by the pair of book id and document id; each Flow emits
     * null while no row matches.
     */
    @Query("SELECT * FROM document_decryption_key WHERE book_id = :bookId AND document_id = :documentId")
    fun observeDecryptionKey(bookId: Int, documentId: Int): Flow<DocumentDecryptionKeyTable?>

    @Query("SELECT * FROM document WHERE book_id = :bookId AND document_id = :documentId")
    fun observeDocument(bookId: Int, documentId: Int): Flow<DocumentTable?>

    @Query("SELECT * FROM document_competition WHERE book_id = :bookId AND document_id = :documentId")
    fun observeDocumentCompetition(bookId: Int, documentId: Int): Flow<DocumentCompetitionTable?>

    /**
     * The column name order is backquoted because ORDER is an SQL keyword; the documents come back
     * sorted by that column.
     */
    @Query("SELECT * FROM document WHERE book_id = :bookId ORDER BY `order`")
    fun observeDocumentsByBook(bookId: Int): Flow<List<DocumentTable>>
}
