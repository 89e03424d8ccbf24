/*
 * Row view model that holds the bound item through EventHolder, exposes clickable as an observable
 * for the layout, and passes item clicks on to the adapter's listener.
 */
package app.contents.list

import androidx.databinding.ObservableBoolean
import app.ui.EventHolder
import contents.list.view.ContentsListListener

class ContentsListItemViewModel(
    private val listener:ContentsListListener,
    clickable:Boolean
) : EventHolder<ContentsListItem>(), ContentsListListener {
    val clickable = ObservableBoolean(clickable)
    override fun onItemClick(item: ContentsListItem) {
        listener.onItemClick(item)
    }
}
