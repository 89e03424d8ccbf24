/*
 * Extends a viewer page with the URL of the image it shows.
 */
package app.page

import app.screen.ImageUrl

/**
 * 画像を持つページ
 */
interface Page : PageItem {
    val imageUrl: ImageUrl
}
