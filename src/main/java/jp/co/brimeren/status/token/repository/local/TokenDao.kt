/*
 * Room access to the token table, where the token type is the primary key, so each type has at
 * most one row.
 */
package jp.co.brimeren.status.token.repository.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.co.brimeren.status.token.repository.local.TokenTable.TokenType
import kotlinx.coroutines.flow.Flow

/**
 * リフレッシュトークンを保持するTokenDBのDao
 *
 * @see TokenDatabase
 */
@Dao
interface TokenDao {

    /**
     * With REPLACE and the type as the primary key, a new token of a type overwrites that type's
     * stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTokens(tokens: Array<TokenTable>)

    @Query("DELETE FROM token WHERE id = :id")
    suspend fun deleteByType(id: TokenType)

    @Query("SELECT * FROM token")
    fun selectAll(): Flow<List<TokenTable>>
}
