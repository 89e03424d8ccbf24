package app.screen

/**
 * 話ごとのアクセスキー
 */
data class AccessKey(val value: String)
