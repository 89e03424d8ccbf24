/*
 * Defines the Room interface for the statuses table. Inserts replace rows whose key clashes, and
 * selectAll is a flow that emits the table again after each change.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.co.brimeren.status.repository.local.StatusTable
import kotlinx.coroutines.flow.Flow

/**
 * 購読ステータスを保持するStatusDBのDao
 */
@Dao
interface StatusDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStatuses(statuses: List<StatusTable>)

    @Query("DELETE FROM statuses")
    suspend fun deleteAll()

    @Query("SELECT * FROM statuses")
    fun selectAll(): Flow<List<StatusTable>>
}
