package jp.co.brimeren.status.token.repository.local

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Web用アクセストークンとリフレッシュトークン、それらの暗号鍵を
 * テーブルとして定義する
 *
 * @property id WEB=Web用ServerSessionToken, APP=app用ServerSessionToken
 * @property accessToken アクセストークン文字列
 * @property refreshToken リフレッシュトークン文字列
 * @property key 暗号鍵
 */
@Keep
@Entity(tableName = "token")
data class TokenTable(
  @PrimaryKey
  val id: TokenType,
  val accessToken: String,
  val refreshToken: String?,
  val expiresIn: Long,
  val updatedAt: Long,
  val key: String
) {
  /**
   * Serves as the primary key, so the table holds at most one WEB row and one APP row.
   */
  enum class TokenType {
    WEB,
    APP
  }
}
