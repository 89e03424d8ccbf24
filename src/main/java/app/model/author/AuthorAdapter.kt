/*
 * Shows DocumentAuthor rows in a RecyclerView through DiffAdapter and a DiffUtil callback.
 * onCreateViewHolder inflates a row binding and wraps it in AuthorViewHolder, and bind pushes each
 * item into the AuthorItemModel held by that binding.
 */
package app.model.author

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.RowDocumentAuthorBinding
import app.story.author.DocumentAuthor
import app.ui.DiffAdapter

class AuthorAdapter : DiffAdapter<DocumentAuthor>(diffCallback) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding =
            RowDocumentAuthorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AuthorViewHolder(binding)
    }

    inner class AuthorViewHolder(private val binding: RowDocumentAuthorBinding) :
        DiffAdapter.DiffViewHolder<DocumentAuthor>(binding.root) {
        override fun bind(
            item: DocumentAuthor,
            position: Int,
        ) {
            // A recycled row keeps its model, so only the first bind creates one and later binds
            // post into it.
            val author = binding.author ?: AuthorItemModel()
            binding.author = author
            author.post(item)
            // Flushes the binding now, so a reused row does not keep showing the previous author.
            binding.executePendingBindings()
        }
    }

    companion object {
        private val diffCallback =
            object : DiffUtil.ItemCallback<DocumentAuthor>() {
                // Rows are matched by name, so two authors with equal names count as one item,
                // with their contents compared by equals.
                override fun areItemsTheSame(
                    oldItem: DocumentAuthor,
                    newItem: DocumentAuthor,
                ): Boolean = oldItem.name == newItem.name

                override fun areContentsTheSame(
                    oldItem: DocumentAuthor,
                    newItem: DocumentAuthor,
                ): Boolean = oldItem == newItem
            }
    }
}
