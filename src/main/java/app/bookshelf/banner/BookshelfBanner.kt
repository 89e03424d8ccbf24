/*
 * Base type for bookshelf banners, each carrying two nullable image URIs.
 */
package app.bookshelf.banner

import android.net.Uri

sealed class BookshelfBanner {
    abstract val imageUrl: Uri?
    abstract val multiImageUrl: Uri?
}
