package app.page

import app.screen.ImageUrl

/**
 * 遷移先URLを持つ最後のページ
 */
data class FenneNoPage(
    val adTransitionUrl: ImageUrl,
    override val indexInTotal: Int,
    override val imageUrl: ImageUrl
) : Page
