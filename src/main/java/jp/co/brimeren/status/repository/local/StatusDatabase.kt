/*
 * Room database holding the statuses table, reached through one StatusDao.
 */
package jp.co.brimeren.status.repository.local

import androidx.room.Database
import androidx.room.RoomDatabase

import dao.StatusDao

/**
 * Changing the StatusTable schema requires raising this version number.
 */
@Database(
    entities = [
        StatusTable::class
    ],
    version = 3,
    exportSchema = false
)
abstract class StatusDatabase : RoomDatabase() {

  abstract fun statusDao(): StatusDao
}
