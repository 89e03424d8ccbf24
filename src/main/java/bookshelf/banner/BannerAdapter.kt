/*
 * Shows BookshelfBanner items in a RecyclerView and diffs each submitted list so only changed rows
 * rebind. Each row binds through a BannerItemViewModel, which forwards clicks to the listener
 * given to the adapter.
 */
package bookshelf.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerItemBinding
import app.bookshelf.banner.BookshelfBanner

class BannerAdapter(
        private val listener: BannerItemListener
) : ListAdapter<BookshelfBanner, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BookshelfBanner>() {
            override fun areItemsTheSame(oldItem: BookshelfBanner, newItem: BookshelfBanner): Boolean {
                // Two banners count as the same item when their multiImageUrl matches, so a banner
                // whose image URL changes is treated as one removal plus one insertion.
                return oldItem.multiImageUrl == newItem.multiImageUrl
            }

            override fun areContentsTheSame(oldItem: BookshelfBanner, newItem: BookshelfBanner): Boolean {
                // Contents count as unchanged when the hash codes match, and then that row is not
                // rebound.
                return oldItem.hashCode() == newItem.hashCode()
            }
        }
    }

    inner class BannerViewHolder(
            private val binding: BannerItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BookshelfBanner) {
            // The view model is created once per binding and kept when the holder is recycled, so
            // later binds only swap the item.
            val viewModel = binding.viewModel ?: BannerItemViewModel(listener)

            binding.viewModel = viewModel
            viewModel.bindItem(item)

            // Applies the new values to the views now instead of on the next frame, so a recycled
            // row never shows the previous banner.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = BannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is BannerViewHolder -> holder.bind(item)
        }
    }
}
