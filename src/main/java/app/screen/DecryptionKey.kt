package app.screen

/**
 * 画像の復号キー（Base64）
 */
data class DecryptionKey(val value: String)
