/*
 * Declares the Room database that groups six book and document table classes into a single schema
 * and exposes one data access object for it. Room generates the concrete class, so callers build
 * an instance through Room and reach the data only through that object.
 */
package jp.co.brimeren.book.repository.local

import androidx.room.Database
import androidx.room.RoomDatabase
import jp.co.brimeren.book.repository.local.entity.BookDownloadTable
import jp.co.brimeren.book.repository.local.entity.BookReadingTable
import jp.co.brimeren.book.repository.local.entity.BookTable
import jp.co.brimeren.book.repository.local.entity.DocumentCompetitionTable
import jp.co.brimeren.book.repository.local.entity.DocumentDecryptionKeyTable
import jp.co.brimeren.book.repository.local.entity.DocumentTable
import repository.local.dao.BookDao

/**
 * Schema export is off, so no schema file is written at build time; changing any listed class
 * needs a higher version and a migration, or Room refuses to open the stored database.
 */
@Database(
    entities = [
        BookTable::class,
        BookReadingTable::class,
        BookDownloadTable::class,
        DocumentTable::class,
        DocumentCompetitionTable::class,
        DocumentDecryptionKeyTable::class
    ],
    version = 1,
    exportSchema = false
)
abstract class BookDatabase : RoomDatabase() {

    abstract fun getBookDao(): BookDao
}
