/*
 * Room access to the enquete table and the table that records answered enquetes, with a Flow that
 * re-emits as the data changes.
 */
package enquete.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import jp.co.brimeren.enquete.repository.local.EnqueteAnsweredTable
import jp.co.brimeren.enquete.repository.local.EnqueteTable
import kotlinx.coroutines.flow.Flow

@Dao
interface EnqueteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEnquetes(enquetes: List<EnqueteTable>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnswered(answered: EnqueteAnsweredTable)

    /**
     * The transaction keeps the list and its answered rows consistent while the relation is
     * loaded.
     */
    @Transaction
    @Query("SELECT * FROM enquete ORDER BY startDate desc")
    fun observeEnquetes(): Flow<List<EnqueteWithAnswered>>

    @Query("DELETE FROM enquete")
    suspend fun deleteAll()

    /**
     * Delete and insert commit together, so observers never see an empty table in between. Only
     * enquete rows are cleared; answered rows survive a refresh.
     */
    @Transaction
    suspend fun refreshEnquetes(enquetes: List<EnqueteTable>) {
        deleteAll()
        insertEnquetes(enquetes)
    }
}
