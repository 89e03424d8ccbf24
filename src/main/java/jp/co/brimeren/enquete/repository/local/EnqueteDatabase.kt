/*
 * Room database at schema version 1 over EnqueteTable and EnqueteAnsweredTable rows, with
 * EnqueteDao for access and converters from enquete.db.TypeConverters.
 */
package jp.co.brimeren.enquete.repository.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import enquete.db.EnqueteDao

@Database(entities = [EnqueteTable::class, EnqueteAnsweredTable::class], version = 1, exportSchema = false)
@TypeConverters(enquete.db.TypeConverters::class)
abstract class EnqueteDatabase : RoomDatabase() {
    abstract fun enqueteDao(): EnqueteDao
}
