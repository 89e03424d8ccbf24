package app.bookshelf3

import app.bookshelf2.BookshelfActionListener
import app.ui.EventHolder

/**
 * Acts as the binding's viewModel: it holds the current item and forwards every
 * click to the adapter's listener.
 */
class ForwardingItemListener(private val listener: BookshelfActionListener) : EventHolder<BookshelfListItem>(),
    BookshelfActionListener {
    override fun onItemClick(item: BookshelfListItem) = listener.onItemClick(item)
    override fun onDownloadClick(item: BookshelfListItem) = listener.onDownloadClick(item)
    override fun onDeleteClick(item: BookshelfListItem) = listener.onDeleteClick(item)
    override fun onOpenClick(item: BookshelfListItem) = listener.onOpenClick(item)
}
