/*
 * Shows campaign rows in a RecyclerView, matching rows by book id and comparing their contents
 * with data-class equality. Each row uses a data-binding layout whose view model is a forwarder
 * that passes banner actions on to the adapter's listener. The holder creates that forwarder once,
 * reuses it on later binds, posts each new item to it and then flushes the bindings.
 */
package app.campaign

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.binding.AbstractRowCampaignBinding
import app.ui.DiffAdapter
import bookshelf.banner.BannerActionListener

class CampaignListAdapter(private val listener: BannerActionListener) :
    DiffAdapter<CampaignListItem>(itemCallback) {
    companion object {
        private val itemCallback = object : DiffUtil.ItemCallback<CampaignListItem>() {
            override fun areContentsTheSame(oldItem: CampaignListItem, newItem: CampaignListItem): Boolean = (oldItem == newItem)
            // Rows are matched by bookId alone, so an item whose other fields change counts as the
            // same row with new contents.
            override fun areItemsTheSame(oldItem: CampaignListItem, newItem: CampaignListItem): Boolean = (oldItem.bookId == newItem.bookId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CampaignViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AbstractRowCampaignBinding.inflate(inflater, parent, false)
        return CampaignViewHolder(binding)
    }

    inner class CampaignViewHolder(private val binding: AbstractRowCampaignBinding) : DiffViewHolder<CampaignListItem>(binding.root) {
        override fun bind(item: CampaignListItem, position: Int) {
            // The forwarder is created only on a holder's first bind, so each holder keeps a
            // single view model across recycling.
            val viewModel = binding.viewModel ?: CampaignListItemForwarder(listener)
            binding.viewModel = viewModel
            viewModel.post(item)
            // Applies the bindings now rather than on the next frame, so a recycled row does not
            // briefly show its previous item.
            binding.executePendingBindings()
        }
    }
}
