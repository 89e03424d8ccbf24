/*
 * Shows bookshelf items in a grid: each new row gets its own inflated binding, and each bind hands
 * the item to a ForwardingItemListener set as that binding's viewModel, which feeds the layout and
 * relays clicks to the constructor's listener.
 */
package app.bookshelf3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.BookshelfGridItemBinding
import app.bookshelf2.BookshelfActionListener
import app.ui.DiffAdapter

class BookshelfAdapter(private val listener: BookshelfActionListener) : BookshelfListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding: BookshelfGridItemBinding =
            BookshelfGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(private val binding: BookshelfGridItemBinding) :
        DiffAdapter.DiffViewHolder<BookshelfListItem>(binding.root) {

        override fun bind(item: BookshelfListItem, position: Int) {
            // A recycled holder keeps the forwarder it created first; only the posted item changes
            // between binds.
            val viewModel = binding.viewModel ?: ForwardingItemListener(listener)
            binding.viewModel = viewModel
            viewModel.post(item)
            binding.executePendingBindings()
        }
    }
}
