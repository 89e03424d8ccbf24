/*
 * Maps between the Enquete model and Room rows. Reads come from a Flow that follows the database.
 * Writes run on Dispatchers.IO. setEnquetes replaces the whole list, while setAnswered adds an
 * answered record that stays in place across later list refreshes.
 */
package enquete.db

import app.enquete.Enquete
import jp.co.brimeren.enquete.repository.local.EnqueteAnsweredTable
import jp.co.brimeren.enquete.repository.local.EnqueteTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import javax.inject.Inject

class EnqueteDatabaseDataSource @Inject constructor(
    private val dao: EnqueteDao
) {
    fun getEnquetes(): Flow<List<Enquete>> =
        dao.observeEnquetes().map { enquetes ->
            enquetes.map { it.mapToModel() }
        }

    /**
     * The insert uses REPLACE, so marking the same id twice leaves a single record.
     */
    suspend fun setAnswered(id: Int) = withContext(Dispatchers.IO) {
        dao.insertAnswered(
            EnqueteAnsweredTable(id)
        )
    }

    /**
     * Every existing enquete is removed first; an empty list leaves the table empty.
     */
    suspend fun setEnquetes(enquetes: List<Enquete>) = withContext(Dispatchers.IO) {
        dao.refreshEnquetes(enquetes.map { it.mapToTable() })
    }

    /**
     * An enquete counts as answered only when a matching answered row exists; a row that merely
     * has the same id in the list is not enough.
     */
    private fun EnqueteWithAnswered.mapToModel() = Enquete(
        id = Enquete.Id(enquete.id),
        title = enquete.title,
        description = enquete.description,
        linkUrl = enquete.linkUrl,
        imageUrl = enquete.imageUrl,
        startDate = enquete.startDate,
        endDate = enquete.endDate,
        isMemberOnly = enquete.isMemberOnly,
        isTarget = enquete.isTarget,
        isAnswered = answered != null
    )

    /**
     * isAnswered is not stored in EnqueteTable; answered state lives only in the separate answered
     * table.
     */
    private fun Enquete.mapToTable() = EnqueteTable(
        id = id.value,
        title = title,
        description = description,
        linkUrl = linkUrl,
        imageUrl = imageUrl,
        startDate = startDate,
        endDate = endDate,
        isMemberOnly = isMemberOnly,
        isTarget = isTarget
    )
}
