/*
 * Displays ContentsListItem rows in a RecyclerView through a DiffAdapter. DIFF_CALLBACK treats
 * rows with the same documentId as the same row, and redraws one only when the data class as a
 * whole differs. Each view holder inflates RowContentsBinding, keeps one ContentsListItemViewModel
 * in it, and posts every bound item to that model, so clicks reach the listener given to the
 * adapter.
 */
package app.contents.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.RowContentsBinding
import app.ui.DiffAdapter
import contents.list.view.ContentsListListener

class ContentsListAdapter(
    private val listener: ContentsListListener,
    private val clickable: Boolean
) : DiffAdapter<ContentsListItem>(DIFF_CALLBACK) {

    // returns the order of the item with the given documentId, or 0 if there is none
    fun findPositionByDocumentId(documentId: Int): Int {
        // The scan runs over the items in adapter order, and the first matching documentId wins.
        // The result is the item's own order field, not its adapter index, so a missing id and an
        // item with order 0 both give 0.
        return (0 until itemCount)
            .map { getItem(it) }
            .firstOrNull { it.documentId == documentId }
            ?.order ?: 0
    }

    inner class ContentsListViewHolder(
        private val binding: RowContentsBinding
    ) : DiffViewHolder<ContentsListItem>(binding.root) {
        override fun bind(item: ContentsListItem, position: Int) {
            // A recycled holder reuses the model already stored on its binding, so a model is
            // created only on this holder's first bind.
            val model = binding.rowModel ?: ContentsListItemViewModel(listener, clickable)
            binding.rowModel = model
            model.post(item)
            // The binding is flushed at once so the row shows the new item now, not on a later
            // frame.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RowContentsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContentsListViewHolder(binding)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ContentsListItem>() {
            override fun areItemsTheSame(
                oldItem: ContentsListItem,
                newItem: ContentsListItem
            ): Boolean {
                return oldItem.documentId == newItem.documentId
            }

            override fun areContentsTheSame(
                oldItem: ContentsListItem,
                newItem: ContentsListItem
            ): Boolean {
                // Data class equality compares all ten fields, so a change in any one of them
                // redraws the row.
                return oldItem == newItem
            }
        }
    }
}
