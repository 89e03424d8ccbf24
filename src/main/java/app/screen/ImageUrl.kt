package app.screen

/**
 * 画像のURL
 */
data class ImageUrl(val value: String)
