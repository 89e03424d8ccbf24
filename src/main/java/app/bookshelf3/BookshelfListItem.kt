/*
 * Immutable value for one book on the shelf, compared field by field.
 */
package app.bookshelf3

data class BookshelfListItem(
    val bookId: Int,
    val imageUrl: String,
    val thumbnailUrl: String,
    val title: String,
    val publicDate: String,
    val isNew: Boolean,
    val isDownloaded: Boolean
)
