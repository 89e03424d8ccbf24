/*
 * Room database at schema version 1 whose only entity is the token table.
 */
package jp.co.brimeren.status.token.repository.local

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * アクセストークンとリフレッシュトークンをDBで永続化するためのDatabase
 *
 */
@Database(entities = [TokenTable::class], version = 1, exportSchema = false)
abstract class TokenDatabase : RoomDatabase() {

  abstract fun tokenDao(): TokenDao
}
