/*
 * Converts session tokens to and from encrypted token rows, and exposes the stored tokens as a
 * flow. On save, a new key is made for the row, both token strings are encrypted with it, and the
 * key is stored Base64-encoded in the same row. On read, that key is decoded and used to decrypt
 * the strings. Writes run on the IO dispatcher.
 */
package jp.co.brimeren.status.token.repository.local

import android.util.Base64
import app.security.Cryptor
import javax.inject.Inject
import jp.co.brimeren.status.token.repository.local.TokenTable.TokenType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import usecase.IdGenerator
import app.token.model.SessionToken
import app.token.model.SessionToken.AppSessionToken
import app.token.model.SessionToken.WebSessionToken

/**
 * TokenDBアクセス用のDataSourceクラス
 */
internal class TokenDatabaseDataSource @Inject constructor(
  private val dao: TokenDao,
  private val values: IdGenerator
) {

  /**
   * Each call makes a new key, so every saved row carries its own key, and the token type chooses
   * which row REPLACE overwrites.
   */
  private fun toTable(token: SessionToken): TokenTable {
    val key = createKey()
    val id = when (token) {
      is WebSessionToken -> TokenTable.TokenType.WEB
      is AppSessionToken -> TokenTable.TokenType.APP
    }
    // Only WEB rows store a refresh token; APP rows store null there. updatedAt is the time value
    // of the current date from IdGenerator.
    return TokenTable(
      id = id,
      accessToken = encrypt(token.accessToken, key),
      refreshToken = if (token is WebSessionToken) encrypt(token.refreshToken, key) else null,
      expiresIn = token.expiresIn,
      updatedAt = values.currentDate().time,
      key = Base64.encodeToString(key, Base64.DEFAULT)
    )
  }

  /**
   * Reverses toTable: decodes the key kept in the row, then decrypts each stored string with it.
   */
  private fun toToken(table: TokenTable): SessionToken {
    val key = Base64.decode(table.key, Base64.DEFAULT)
    val accessToken = decrypt(table.accessToken, key)
    val refreshToken = table.refreshToken?.let { decrypt(it, key) }
    return when (table.id) {
      // A WEB row relies on toTable having stored a refresh token; if the column is null, the !!
      // throws.
      TokenType.WEB -> WebSessionToken(
        accessToken = accessToken,
        refreshToken = refreshToken!!,
        expiresIn = table.expiresIn
      )
      TokenType.APP -> AppSessionToken(
        accessToken = accessToken,
        expiresIn = table.expiresIn
      )
    }
  }

  private fun decrypt(value: String, key: ByteArray): String {
    return Cryptor.decryptBytes(Base64.decode(value, Base64.NO_WRAP), key).toString(Charsets.UTF_8)
  }

  /**
   * Encrypts the UTF-8 bytes and Base64-encodes the result without line wraps, which is the form
   * decrypt expects.
   */
  private fun encrypt(value: String, key: ByteArray): String {
    return Base64.encodeToString(Cryptor.encryptBytes(value.toByteArray(Charsets.UTF_8), key), Base64.NO_WRAP)
  }

  private fun createKey(): ByteArray {
    // The key material is the byte form of a new random id, passed through Cryptor.generateAesKey.
    return values.newRandomId().toByteArray().run { Cryptor.generateAesKey(this) }
  }

  fun getTokens(): Flow<List<SessionToken>> {
    // Each time Room's flow emits, every row is decrypted again.
    return dao.selectAll().map { tables -> tables.map { toToken(it) } }
  }

  /**
   * Removes only the WEB row; an APP row stays.
   */
  suspend fun deleteWebToken() {
    withContext(Dispatchers.IO) {
      dao.deleteByType(TokenType.WEB)
    }
  }

  suspend fun saveToken(token: SessionToken) {
    withContext(Dispatchers.IO) {
      dao.insertTokens(arrayOf(toTable(token)))
    }
  }
}
