/*
 * Copies each stored book row into a BookMigration through convert, field by field and unchanged.
 * complete then empties the book table through the DAO. Callers must run extract before complete,
 * because once deleteAll has run there are no rows left for extract to return.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.book

import app.db.dao.BookDao
import app.migration.BookExtractor
import app.migration.BookMigration
import jp.co.brimeren.kodansha.morning.weekly.models.BookTable
import javax.inject.Inject

class BookMigrationExtractorImpl @Inject constructor(private val dao: BookDao) : BookExtractor {

    override fun extract(): List<BookMigration> {
        return dao.getAll().map { convert(it) }
    }

    /**
     * This is a suspend call, unlike extract. It removes the source rows, so any book not read by
     * extract first is gone.
     */
    override suspend fun complete() {
        dao.deleteAll()
    }

    private fun convert(old: BookTable): BookMigration {
        return BookMigration(
            id = old.id,
            subId = old.subId,
            title = old.title,
            news = old.news,
            lpNews = old.lpNews,
            imageUrl = old.imageUrl,
            publicTime = old.publicTime,
            releaseTime = old.releaseTime,
            allIntroductionPageNum = old.allIntroductionPageNum,
            version = old.version,
            accessKey = old.accessKey,
            zipVersion = old.zipVersion,
            type = old.type,
            isCompleteDownload = old.isCompleteDownload,
            readingPagePosition = old.readingPagePosition
        )
    }
}
