/*
 * Turns each stored document row into a DocumentMigration by copying every field across unchanged,
 * except the parent book, which is reduced to its id. extract maps the DAO's getAll result through
 * convert, and complete then wipes the document table, so extract has to run first.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.book

import app.db.dao.DocumentDao
import app.migration.DocumentExtractor
import app.migration.DocumentMigration
import jp.co.brimeren.kodansha.morning.weekly.models.DocumentTable
import javax.inject.Inject

class DocumentMigrationExtractorImpl @Inject constructor(private val dao: DocumentDao) : DocumentExtractor {

    /**
     * An empty table gives an empty list. A single row with no book makes the whole extraction
     * throw rather than return a shorter list.
     */
    override fun extract(): List<DocumentMigration> {
        return dao.getAll().map { convert(it) }
    }

    /**
     * Deletes all source document rows, so anything not already extracted is lost.
     */
    override suspend fun complete() {
        dao.deleteAll()
    }

    /**
     * Each property keeps its name and value, except book, which becomes the flat bookId taken
     * from old.book.
     */
    private fun convert(old: DocumentTable): DocumentMigration {
        return DocumentMigration(
            id = old.id,
            documentId = old.documentId,
            documentSubId = old.documentSubId,
            title = old.title,
            author1 = old.author1,
            author2 = old.author2,
            author3 = old.author3,
            imageUrl = old.imageUrl,
            url = old.url,
            storyUrl = old.storyUrl,
            rss = old.rss,
            version = old.version,
            introductionId = old.introductionId,
            introductionCatch = old.introductionCatch,
            introductionPageNum = old.introductionPageNum,
            displayPageNum = old.displayPageNum,
            introductionStatus = old.introductionStatus,
            introductionVersion = old.introductionVersion,
            accessKey = old.accessKey,
            zipVersion = old.zipVersion,
            introductionFlag = old.introductionFlag,
            isShare = old.isShare,
            ebookUrl = old.ebookUrl,
            introductionIsEnabled = old.introductionIsEnabled,
            thumbnailAccessKey = old.thumbnailAccessKey,
            thumbnailZipAccessKey = old.thumbnailZipAccessKey,
            isEnabledBookAd = old.isEnabledBookAd,
            bookAdUrl = old.bookAdUrl,
            competitionId = old.competitionId,
            competitionImageUrl = old.competitionImageUrl,
            competitionStartTime = old.competitionStartTime,
            competitionEndTime = old.competitionEndTime,
            competitionEnabled = old.competitionEnabled,
            // A document without a parent book fails here
            bookId = old.book?.id!!,
            order = old.order,
            decryptKey = old.decryptKey
        )
    }

}
