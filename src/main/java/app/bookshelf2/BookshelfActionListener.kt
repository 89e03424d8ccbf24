/*
 * Callbacks that a bookshelf list raises for an item: plain click, download, delete and open.
 */
package app.bookshelf2

import app.bookshelf3.BookshelfListItem

interface BookshelfActionListener {
    fun onItemClick(item: BookshelfListItem)
    fun onDownloadClick(item: BookshelfListItem)
    fun onDeleteClick(item: BookshelfListItem)
    fun onOpenClick(item: BookshelfListItem)
}
