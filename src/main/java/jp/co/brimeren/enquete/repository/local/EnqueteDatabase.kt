package jp.co.brimeren.enquete.repository.local

import androidx.room.RoomDatabase
import enquete.db.EnqueteDao2

/**
 * Abstract so Room can generate the subclass that implements the DAO.
 */
abstract class EnqueteDatabase : RoomDatabase() {
    abstract fun enqueteDao(): EnqueteDao2
}
