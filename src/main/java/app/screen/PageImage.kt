/*
 * Holds a page image path and reports it unchanged through FilePath.
 */
package app.screen

/**
 * ページ画像の保存先パス
 */
data class PageImage(val value: String) : FilePath {
    override fun path(): String = value
}
