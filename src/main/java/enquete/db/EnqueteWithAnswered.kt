package enquete.db

import androidx.room.Embedded
import androidx.room.Relation
import jp.co.brimeren.enquete.repository.local.EnqueteAnsweredTable
import jp.co.brimeren.enquete.repository.local.EnqueteTable

/**
 * アンケートと、その回答済みの行(未回答なら null)
 */
data class EnqueteWithAnswered(
    @Embedded
    val enquete: EnqueteTable,
    @Relation(parentColumn = "id", entityColumn = "enquete_id")
    val answered: EnqueteAnsweredTable?
)
