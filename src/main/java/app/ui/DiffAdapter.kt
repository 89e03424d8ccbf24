/*
 * Base ListAdapter whose holders bind themselves: onBindViewHolder fetches the item at the
 * position and passes both to the holder's bind.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class DiffAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound; the cast takes DiffViewHolders to carry this
        // adapter's item type.
        if (holder is DiffViewHolder<*>)
            (holder as DiffViewHolder<T>).bind(getItem(position), position)
    }

    abstract class DiffViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Bind data to item view.
         */
        abstract fun bind(item: T, position: Int)
    }
}
