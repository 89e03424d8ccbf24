/*
 * Connects a remote book API to a local database. Fetched `BookResponse` objects are turned into
 * table rows (`BookWithSet`, then `DocumentWithSet` with an optional competition) and saved. Reads
 * come back as database Flows of table rows, which are mapped into `Book`, `Document` and
 * `Competition` entities. The fetch methods follow a fixed order: fetch, convert, save, then read
 * the book back through `getBook`, so callers get the stored form with download and reading state
 * attached. Download status, reading position and decryption keys are written straight to the
 * database by `bookId`.
 */
package book.repository

import app.bookshelf.model.BookWithGet
import app.bookshelf.model.BookWithSet
import app.bookshelf.model.DocumentWithSet
import competition.Competition
import data.remote.BookApiDataSource
import javax.inject.Inject
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.book.entity.Document
import jp.co.brimeren.book.repository.local.entity.BookDownloadTable
import jp.co.brimeren.book.repository.local.entity.BookReadingTable
import jp.co.brimeren.book.repository.local.entity.BookTable
import jp.co.brimeren.book.repository.local.entity.DocumentCompetitionTable
import jp.co.brimeren.book.repository.local.entity.DocumentDecryptionKeyTable
import jp.co.brimeren.book.repository.local.entity.DocumentTable
import jp.co.brimeren.book.repository.remote.entity.BookResponse
import jp.co.brimeren.book.repository.remote.entity.DocumentResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import repository.local.dao.BookDatabase2

class BookRepository @Inject constructor(
    private val api: BookApiDataSource,
    private val database: BookDatabase2
) {
    
    /**
     * Returns null only when the joined row has no book table. A missing download or reading row
     * is replaced by a table built from just the book id, so the book still maps, using that
     * constructor's default completion and position. Documents are sorted by `order` ascending
     * before mapping.
     */
    private fun toBook(bookWithGet: BookWithGet): Book? {
        val bookTable = bookWithGet.book ?: return null
        
        val downloadTable = bookWithGet.download ?: BookDownloadTable(bookTable.id)
        val readingTable = bookWithGet.reading ?: BookReadingTable(bookTable.id)
        
        return Book(
            id = bookTable.id,
            subId = bookTable.subId,
            title = bookTable.title,
            news = bookTable.news,
            imageUrl = bookTable.imageUrl,
            publicTime = bookTable.publicTime,
            releaseTime = bookTable.releaseTime,
            version = bookTable.version,
            accessKey = bookTable.accessKey,
            type = bookTable.type,
            isCompleteDownload = downloadTable.isComplete,
            readingPagePosition = readingTable.position,
            documents = bookWithGet.documents.sortedBy { it.order }.map { toDocument(it) }
        )
    }
    
    /**
     * `isLeftPageStarted` is true only when `displayPageNum` is exactly 1; 0, 2 or any other value
     * gives false. Some stored columns such as `url`, `ebookUrl`, `introductionVersion` and
     * `introductionFlag` are not carried into `Document`.
     */
    private fun toDocument(entity: DocumentTable): Document =
        Document(
            bookId = entity.bookId,
            id = entity.documentId,
            subId = entity.subId,
            title = entity.title,
            author1 = entity.author1,
            author2 = entity.author2,
            author3 = entity.author3,
            imageUrl = entity.imageUrl,
            storyUrl = entity.storyUrl,
            version = entity.version,
            introductionId = entity.introductionId,
            introductionCatch = entity.introductionCatch,
            introductionPageNum = entity.introductionPageNum,
            isLeftPageStarted = entity.displayPageNum == 1,
            introductionStatus = entity.introductionStatus,
            accessKey = entity.accessKey,
            canShare = entity.isShare,
            order = entity.order,
            isEnabled = entity.isEnabled,
            thumbnailAccessKey = entity.thumbnailAccessKey,
            thumbnailZipAccessKey = entity.thumbnailZipAccessKey,
            isEnabledBookAd = entity.isEnabledBookAd,
            bookAdUrl = entity.bookAdUrl
        )
    
    private fun toDocumentCompetition(entity: DocumentCompetitionTable): Competition =
        Competition(
            id = entity.id,
            imageUrl = entity.imageUrl,
            startTime = entity.startTime,
            endTime = entity.endTime,
            isEnable = entity.isEnabled
        )
    
    /**
     * Empty response strings are stored as null through `takeUnless { isNullOrEmpty() }`, so a
     * blank field and an absent field both end up as null. Integer flags such as `isShare`,
     * `introductionIsEnabled`, `isEnabledBookAd` and `competitionEnabled` become true only when
     * the value is exactly 1.
     */
    private fun toDocumentWithCompetition(
        documentResponse: DocumentResponse,
        bookId: Int,
        order: Int
    ): DocumentWithSet {
        val documentTable = DocumentTable(
            bookId = bookId,
            documentId = documentResponse.id,
            subId = documentResponse.subId,
            title = documentResponse.title,
            author1 = documentResponse.author1.takeUnless { it.isNullOrEmpty() },
            author2 = documentResponse.author2.takeUnless { it.isNullOrEmpty() },
            author3 = documentResponse.author3.takeUnless { it.isNullOrEmpty() },
            imageUrl = documentResponse.imageUrl,
            url = documentResponse.url.takeUnless { it.isNullOrEmpty() },
            storyUrl = documentResponse.storyUrl.takeUnless { it.isNullOrEmpty() },
            version = documentResponse.version,
            introductionId = documentResponse.introductionId,
            introductionCatch = documentResponse.introductionCatch.takeUnless { it.isNullOrEmpty() },
            introductionPageNum = documentResponse.introductionPageNum,
            displayPageNum = documentResponse.displayPageNum,
            introductionStatus = documentResponse.introductionStatus,
            introductionVersion = documentResponse.introductionVersion,
            accessKey = documentResponse.accessKey.takeUnless { it.isNullOrEmpty() },
            introductionFlag = documentResponse.introductionFlag,
            isShare = documentResponse.isShare == 1,
            ebookUrl = documentResponse.ebookUrl.takeUnless { it.isNullOrEmpty() },
            isEnabled = documentResponse.introductionIsEnabled == 1,
            thumbnailAccessKey = documentResponse.thumbnailAccessKey.takeUnless { it.isNullOrEmpty() },
            thumbnailZipAccessKey = documentResponse.thumbnailZipAccessKey.takeUnless { it.isNullOrEmpty() },
            isEnabledBookAd = documentResponse.isEnabledBookAd == 1,
            bookAdUrl = documentResponse.bookAdUrl.takeUnless { it.isNullOrEmpty() },
            order = order
        )
        
        // A competition row is built only when the id is present and the image URL, start time and
        // end time are all non-empty. If any one of these is missing, the document is saved with a
        // null competition rather than a partial one. The null checks also let Kotlin smart-cast
        // these fields to non-null for the constructor.
        val competitionTable = if (documentResponse.competitionId != null &&
            !documentResponse.competitionImageUrl.isNullOrEmpty() &&
            !documentResponse.competitionStartTime.isNullOrEmpty() &&
            !documentResponse.competitionEndTime.isNullOrEmpty()) {
            DocumentCompetitionTable(
                id = documentResponse.competitionId,
                bookId = bookId,
                documentId = documentResponse.id,
                imageUrl = documentResponse.competitionImageUrl,
                startTime = documentResponse.competitionStartTime,
                endTime = documentResponse.competitionEndTime,
                isEnabled = documentResponse.competitionEnabled == 1
            )
        } else {
            null
        }
        
        return DocumentWithSet(
            document = documentTable,
            competition = competitionTable
        )
    }
    
    /**
     * Public so the same conversion serves every save path. The book's `news` and `accessKey` go
     * through the same empty-to-null rule as the documents.
     */
    fun toBookWithDocuments(bookResponse: BookResponse): BookWithSet {
        val bookTable = BookTable(
            id = bookResponse.id,
            courseId = bookResponse.courseId,
            subId = bookResponse.subId,
            title = bookResponse.title,
            news = bookResponse.news.takeUnless { it.isNullOrEmpty() },
            imageUrl = bookResponse.imageUrl,
            publicTime = bookResponse.publicTime,
            releaseTime = bookResponse.releaseTime,
            allIntroductionPageNum = bookResponse.allIntroductionPageNum,
            version = bookResponse.version,
            accessKey = bookResponse.accessKey.takeUnless { it.isNullOrEmpty() },
            type = bookResponse.type
        )
        
        // Each document response is wrapped in a lambda that takes an index, and `mapIndexed` then
        // calls each lambda with its list position. The result is that `order` is the 1-based
        // position in the API list: the first document gets order 1 and the third gets order 3. A
        // null `documents` list gives an empty list.
        val documentWithCompetitionList = (bookResponse.documents?.map { documentResponse ->
            {index: Int ->
                toDocumentWithCompetition(documentResponse, bookResponse.id, index + 1)
            }
        } ?: emptyList()).mapIndexed { index, mapper ->
            mapper(index)
        }
        
        return BookWithSet(
            book = bookTable,
            documents = documentWithCompetitionList
        )
    }
    
    /**
     * Emits null both when the database has no row for the id and when the row lacks its book
     * table.
     */
    fun getBook(id: Int): Flow<Book?> =
        database.getBook(id).map { bookWithGet: BookWithGet? ->
            if (bookWithGet != null) {
                toBook(bookWithGet)
            } else {
                null
            }
        }
    
    fun getDocument(bookId: Int, documentId: Int): Flow<Document?> =
        database.getDocument(bookId, documentId).map { documentTable: DocumentTable? ->
            if (documentTable != null) {
                toDocument(documentTable)
            } else {
                null
            }
        }
    
    fun getDocumentCompetition(bookId: Int, documentId: Int): Flow<Competition?> =
        database.getDocumentCompetition(bookId, documentId).map { documentCompetitionTable ->
            if (documentCompetitionTable != null) {
                toDocumentCompetition(documentCompetitionTable)
            } else {
                null
            }
        }
    
    /**
     * Emits the stored key string, or null when no key row exists for the pair.
     */
    fun getDocumentDecryptionKey(bookId: Int, documentId: Int): Flow<String?> =
        database.getDocumentDecryptionKey(bookId, documentId).map { it?.decryptionKey }
    
    /**
     * Sorted by `order` here, because the database list is not assumed to be in that order.
     */
    fun getDocuments(bookId: Int): Flow<List<Document>> =
        database.getDocuments(bookId).map { list: List<DocumentTable> ->
            list.sortedBy { it.order }.map { toDocument(it) }
        }
    
    fun getDownloadedBooks(): Flow<List<Book>> =
        database.getDownloadedBooks().map { list: List<BookWithGet> ->
            list.mapNotNull { toBook(it) }
        }
    
    /**
     * One `hasBook` query runs per response, one after another. Books that already exist are
     * neither updated nor returned, and an empty API result returns an empty list without writing
     * anything.
     */
    suspend fun getLatestBooksIfNotExists(): List<Book> {
        val bookResponses = api.fetchLatestBooks()

        // Only books that are not stored locally yet are saved and returned
        val missingBookResponses = bookResponses.filter { bookResponse ->
            !database.hasBook(bookResponse.id)
        }
        
        missingBookResponses.forEach { bookResponse ->
            val bookWithDocuments = toBookWithDocuments(bookResponse)
            database.saveBook(bookWithDocuments)
        }

        return missingBookResponses.map {
            // `filterNotNull().first()` suspends until the database emits a non-null `Book`. If
            // the saved book cannot be read back, this waits rather than returning null.
            this.getBook(it.id).filterNotNull().first()
        }
    }
    
    fun getNotDownloadedBooks(): Flow<List<Book>> =
        database.getNotDownloadedBooks().map { list: List<BookWithGet> ->
            list.mapNotNull { toBook(it) }
        }
    
    /**
     * Fetches and saves the book whether or not it is already stored, then returns the database
     * copy, which includes local download and reading state.
     */
    suspend fun refreshBook(bookId: Int): Book {
        val bookResponse = api.fetchBook(bookId)
        val bookWithDocuments = toBookWithDocuments(bookResponse)
        database.saveBook(bookWithDocuments)
        return this.getBook(bookId).filterNotNull().first()
    }
    
    /**
     * Unlike `getLatestBooksIfNotExists`, every fetched book is saved and returned, in API order.
     * All saves finish before any read-back starts.
     */
    suspend fun refreshLatestBooks(): List<Book> {
        val bookResponses = api.fetchLatestBooks()

        bookResponses.forEach { bookResponse ->
            val bookWithDocuments = toBookWithDocuments(bookResponse)
            database.saveBook(bookWithDocuments)
        }

        return bookResponses.map {
            this.getBook(it.id).filterNotNull().first()
        }
    }
    
    /**
     * Builds a download row for the book with the given completion flag and passes it to the
     * database. The database decides how it combines with an existing row.
     */
    suspend fun updateDownloadStatus(bookId: Int, isDownloadCompleted: Boolean) {
        val result = BookDownloadTable(bookId, isDownloadCompleted)
        database.updateDownloadStatus(result)
    }
    
    /**
     * Stores the position as a reading row keyed by `bookId`. `toBook` later exposes it as
     * `readingPagePosition`.
     */
    suspend fun updateReadingPosition(bookId: Int, readingPosition: Int) {
        val result = BookReadingTable(bookId, readingPosition)
        database.updateReadingPosition(result)
    }
    
    /**
     * The key is stored per book and document pair, and is read back through
     * `getDocumentDecryptionKey`.
     */
    suspend fun saveDecryptionKey(bookId: Int, documentId: Int, decryptionKey: String) {
        val documentDecryptionKeyTable = DocumentDecryptionKeyTable(
            bookId, documentId, decryptionKey
        )
        database.saveDecryptionKey(documentDecryptionKeyTable)
    }
    
    /**
     * Only marks the download as incomplete through `updateDownloadStatus`. Removing the download
     * is done separately by `deleteBookDownload`.
     */
    suspend fun resetDownloadStatus(bookId: Int) {
        this.updateDownloadStatus(bookId, false)
    }
    
    suspend fun deleteBookDownload(bookId: Int) {
        database.deleteBookDownload(bookId)
    }

    /**
     * The answer comes from the database alone and is a one-shot suspend call, unlike the
     * Flow-based reads above.
     */
    suspend fun isBookDownloaded(bookId: Int): Boolean {
        return database.isBookDownloaded(bookId)
    }
}
