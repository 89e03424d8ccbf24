/*
 * Shows the same bookshelf items as rows: onCreateViewHolder inflates a row binding without
 * attaching it to the parent, and each bind pushes the item through the holder's forwarding
 * viewModel to the layout and its click handlers.
 */
package app.bookshelf3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.BookshelfRowBinding
import app.bookshelf2.BookshelfActionListener
import app.ui.DiffAdapter

class ShelfAdapter(private val listener: BookshelfActionListener) : BookshelfListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShelfViewHolder {
        val binding: BookshelfRowBinding =
            BookshelfRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShelfViewHolder(binding)
    }

    inner class ShelfViewHolder(private val binding: BookshelfRowBinding) :
        DiffAdapter.DiffViewHolder<BookshelfListItem>(binding.root) {

        override fun bind(item: BookshelfListItem, position: Int) {
            val viewModel = binding.viewModel ?: ForwardingItemListener(listener)
            binding.viewModel = viewModel
            viewModel.post(item)
            // Applies the newly posted item at once instead of on the next frame, so the row shows
            // it before being laid out.
            binding.executePendingBindings()
        }
    }
}
