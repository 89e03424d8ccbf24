package jp.co.brimeren.book.repository.local

import androidx.room.RoomDatabase
import repository.local.dao.BookDao

/**
 * Room generates the concrete subclass; callers reach the DAO through getBookDao.
 */
abstract class BookDatabase : RoomDatabase() {

    abstract fun getBookDao(): BookDao
}
