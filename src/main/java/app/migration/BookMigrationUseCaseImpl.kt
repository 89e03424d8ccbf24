/*
 * Copies legacy book and document records, read through two extractors, into the local book
 * database through BookDao. For each book, migrate maps its type to a courseId and attaches the
 * documents with its id, each with an optional competition row. It then inserts that bundle plus a
 * download row and a reading row. A second pass stores a decryption key for every document that
 * carries one. Both extractors' complete() is called last, after all inserts have returned.
 */
package app.migration

import app.bookshelf.model.BookWithSet
import app.bookshelf.model.DocumentWithSet
import javax.inject.Inject
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.book.repository.local.BookDatabase
import jp.co.brimeren.book.repository.local.entity.BookDownloadTable
import jp.co.brimeren.book.repository.local.entity.BookReadingTable
import jp.co.brimeren.book.repository.local.entity.BookTable
import jp.co.brimeren.book.repository.local.entity.DocumentCompetitionTable
import jp.co.brimeren.book.repository.local.entity.DocumentDecryptionKeyTable
import jp.co.brimeren.book.repository.local.entity.DocumentTable
import repository.local.dao.BookDao

class BookMigrationUseCaseImpl @Inject constructor(
    private val bookExtractor: BookExtractor,
    private val documentExtractor: DocumentExtractor,
    database: BookDatabase,
) : BookMigrationUseCase {
    private val repository: BookDao = database.getBookDao()

    override suspend fun migrate() {
        val books = bookExtractor.extract()
        val documents = documentExtractor.extract()
        // When both sources are empty, nothing is written and neither extractor's complete() runs.
        if (books.isEmpty() && documents.isEmpty()) {
            return
        }

        // An unknown type throws inside this loop, after earlier books' insert calls have already
        // run, and complete() at the end is then skipped.
        books.forEach { book ->
            // Map the legacy book type onto the table's type value
            val type = when (book.type) {
                in Book.BOOK_TYPES_MORNING -> 1
                in Book.BOOK_TYPES_PREMIUM -> 2
                else -> throw IllegalArgumentException("invalid book_type: ${book.type}")
            }

            // courseId gets the mapped value, so a type in BOOK_TYPES_MORNING gives 1, while type
            // keeps the raw legacy value.
            val bookEntity = BookTable(
                id = book.id,
                courseId = type,
                type = book.type,
                subId = book.subId,
                title = book.title,
                news = book.news,
                imageUrl = book.imageUrl,
                publicTime = book.publicTime,
                releaseTime = book.releaseTime,
                allIntroductionPageNum = book.allIntroductionPageNum,
                version = book.version,
                accessKey = book.accessKey
            )

            // Only documents whose bookId equals this book's id are attached, and the full
            // document list is rescanned for each book.
            val docs = documents.filter { it.bookId == book.id }.map { document ->
                val documentEntity = DocumentTable(
                    bookId = document.bookId,
                    documentId = document.documentId,
                    subId = document.documentSubId,
                    title = document.title,
                    author1 = document.author1,
                    author2 = document.author2,
                    author3 = document.author3,
                    imageUrl = document.imageUrl,
                    url = document.url,
                    storyUrl = document.storyUrl,
                    version = document.version,
                    introductionId = document.introductionId,
                    introductionCatch = document.introductionCatch,
                    introductionPageNum = document.introductionPageNum,
                    displayPageNum = document.displayPageNum,
                    introductionStatus = document.introductionStatus,
                    introductionVersion = document.introductionVersion,
                    accessKey = null,
                    introductionFlag = document.introductionFlag,
                    isShare = document.isShare == 1,
                    ebookUrl = document.ebookUrl,
                    isEnabled = document.introductionIsEnabled == 1,
                    thumbnailAccessKey = document.thumbnailAccessKey,
                    thumbnailZipAccessKey = document.thumbnailZipAccessKey,
                    isEnabledBookAd = document.isEnabledBookAd == 1,
                    bookAdUrl = document.bookAdUrl,
                    order = document.order
                )
                // A competition row is built only when id, image URL, start time and end time are
                // all non-null, which also lets them pass as non-null arguments; otherwise the
                // document is stored without one.
                val competitionEntity = if (document.competitionId != null
                    && document.competitionImageUrl != null
                    && document.competitionStartTime != null
                    && document.competitionEndTime != null
                ) {
                    // A competitionEnabled of 1 becomes true and any other value false; the same
                    // == 1 rule converts isShare, introductionIsEnabled and isEnabledBookAd above.
                    DocumentCompetitionTable(
                        id = document.competitionId,
                        bookId = document.bookId,
                        documentId = document.documentId,
                        imageUrl = document.competitionImageUrl,
                        startTime = document.competitionStartTime,
                        endTime = document.competitionEndTime,
                        isEnabled = document.competitionEnabled == 1
                    )
                } else null
                DocumentWithSet(document = documentEntity, competition = competitionEntity)
            }

            // The book and its attached documents go in as one bundle; a book with no matching
            // documents gets an empty list.
            repository.insertBookBundle(
                BookWithSet(book = bookEntity, documents = docs)
            )
            // Download state and reading position each get one row per book, keyed by the book id.
            repository.insertBookDownload(
                BookDownloadTable(bookId = book.id, isComplete = book.isCompleteDownload)
            )
            repository.insertBookReading(
                BookReadingTable(bookId = book.id, position = book.readingPagePosition)
            )
        }

        // This pass covers every extracted document, including any whose bookId matched no book
        // above; documents with a null decryptKey get no key row.
        documents.forEach { document ->
            document.decryptKey?.let {
                repository.insertDocumentDecryptionKey(
                    decryptionKey = DocumentDecryptionKeyTable(
                        bookId = document.bookId,
                        documentId = document.documentId,
                        decryptionKey = it,
                    )
                )
            }
        }

        // Reached only when every insert above returned without throwing.
        bookExtractor.complete()
        documentExtractor.complete()
    }
}
