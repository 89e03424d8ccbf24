/*
 * Hands stored Enquete rows to a migration as EnqueteAnswer values, then deletes them when the
 * migration calls complete. Once complete has run the table is empty, so any later extract returns
 * an empty list.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.enquete

import enquete.migration.EnqueteAnswer
import enquete.migration.EnqueteExtractor
import javax.inject.Inject

class EnqueteMigrationExtractorImpl @Inject constructor(
    private val dao: EnqueteDao,
) : EnqueteExtractor {

    /**
     * isFinished becomes isAnswered, while the id and isNeverShow values carry over directly.
     */
    private fun convert(old: Enquete): EnqueteAnswer {
        return EnqueteAnswer(
            id = old.enqueteId,
            isAnswered = old.isFinished,
            isNeverShow = old.isNeverShow,
        )
    }

    override fun extract(): List<EnqueteAnswer> {
        return dao.getAll().map(::convert)
    }

    override suspend fun complete() {
        dao.deleteAll()
    }
}
