/*
 * Feeds StoryListItem rows to a RecyclerView through ListAdapter, which diffs list updates with
 * the callback below. getItemViewType picks a layout from isEnded, and onCreateViewHolder inflates
 * the matching binding. onBindViewHolder then gives the item to that holder, which binds it
 * through a StoryItemViewModel that shares the adapter's listener.
 */
package app.viewmodel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.RowStoryBinding
import app.binding.RowStoryEndedBinding
import app.storylist.ItemCallback

class StoryListAdapter(private val listener: ItemCallback) : ListAdapter<StoryListItem, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        when (holder) {
            is StoryViewHolder -> holder.bind(data)
            is SeriesViewHolder -> holder.bind(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // getItemViewType returns only these two constants, so the throwing branch cannot be
        // reached unless that method changes.
        return when (viewType) {
            TYPE_STORY -> {
                val binding = RowStoryBinding.inflate(inflater, parent, false)
                StoryViewHolder(binding)
            }
            TYPE_SERIES -> {
                val binding = RowStoryEndedBinding.inflate(inflater, parent, false)
                SeriesViewHolder(binding)
            }
            else -> throw IllegalArgumentException("type is invalid: $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        val canRead = getItem(position).isEnded
        // Items whose publishStatus is ENDED get the ended-row layout, and every other status uses
        // the normal story row.
        return when (canRead) {
            true -> TYPE_SERIES
            false -> TYPE_STORY
        }
    }

    inner class StoryViewHolder(private val binding: RowStoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: StoryListItem) {
            // A recycled holder keeps its view model, so only a fresh binding creates one, and
            // bind overwrites every field. executePendingBindings applies the values now rather
            // than on the next frame.
            val viewModel = binding.viewModel ?: StoryItemViewModel(listener)
            binding.viewModel = viewModel
            viewModel.bind(item)
            binding.executePendingBindings()
        }

    }

    inner class SeriesViewHolder(private val binding: RowStoryEndedBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: StoryListItem) {
            val viewModel = binding.viewModel ?: StoryItemViewModel(listener)
            binding.viewModel = viewModel
            viewModel.bind(item)
            binding.executePendingBindings()
        }
    }

    companion object {
        private const val TYPE_STORY = 1
        private const val TYPE_SERIES = 2

        private val diffCallback = object : DiffUtil.ItemCallback<StoryListItem>() {
            // Rows match by storyId. Contents use data-class equality, which covers only
            // constructor properties, so time-derived values such as remainingDays are not
            // compared.
            override fun areItemsTheSame(oldItem: StoryListItem, newItem: StoryListItem): Boolean {
                return oldItem.storyId == newItem.storyId
            }

            override fun areContentsTheSame(oldItem: StoryListItem, newItem: StoryListItem): Boolean {
                return oldItem == newItem
            }

        }
    }
}
