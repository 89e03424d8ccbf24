package app.page

/**
 * 最後に置く余白のページ
 */
data class PaddingPage(override val indexInTotal: Int) : PageItem
