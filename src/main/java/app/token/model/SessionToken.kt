/*
 * Both kinds of session token share an access token and an expiry; only the web kind also carries
 * a refresh token.
 */
package app.token.model

/**
 * サーバーセッションのトークン
 */
sealed class SessionToken {
    abstract val accessToken: String
    abstract val expiresIn: Long

    /**
     * Web用トークン。リフレッシュトークンで再取得する
     */
    data class WebSessionToken(
        override val accessToken: String,
        val refreshToken: String,
        override val expiresIn: Long
    ) : SessionToken()

    /**
     * アプリ用トークン
     */
    data class AppSessionToken(
        override val accessToken: String,
        override val expiresIn: Long
    ) : SessionToken()
}
