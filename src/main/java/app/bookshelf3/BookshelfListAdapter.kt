/*
 * Base for both bookshelf adapters: it diffs items by bookId and by value, and maps a bookId to
 * its list position.
 */
package app.bookshelf3

import androidx.recyclerview.widget.DiffUtil
import app.ui.DiffAdapter

abstract class BookshelfListAdapter : DiffAdapter<BookshelfListItem>(DIFF_CALLBACK) {

    /**
     * Scans currentList in order; a book at index 3 gives 3, while an absent id gives -1, which
     * becomes 0, the same as the first item.
     */
    fun positionOfBook(bookId: Int): Int {
        val index = currentList.indexOfFirst {
            it.bookId == bookId
        }
        // Falls back to the first position when the book is not in the list
        return if (index > 0) index else 0
    }

    private class BookshelfDiffCallback : DiffUtil.ItemCallback<BookshelfListItem>() {
        override fun areItemsTheSame(oldItem: BookshelfListItem, newItem: BookshelfListItem): Boolean {
            return oldItem.bookId == newItem.bookId
        }

        override fun areContentsTheSame(oldItem: BookshelfListItem, newItem: BookshelfListItem): Boolean {
            // Data-class equality, so a change in any of the seven fields makes DiffUtil rebind
            // that row.
            return oldItem == newItem
        }
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<BookshelfListItem> = BookshelfDiffCallback()
    }
}
