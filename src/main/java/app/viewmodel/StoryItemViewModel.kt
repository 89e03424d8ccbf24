/*
 * Shows one story list item to data-bound row layouts as observable fields, and passes row
 * selections back to the adapter's callback. bind hands the item to the inherited post, then
 * copies the item into the fields, formatting its dates and deriving the lock flag. A selection is
 * passed unchanged to the listener given at construction. Each row binding keeps one instance,
 * which is rebound whenever the row is reused.
 */
package app.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.ext.formatDate
import app.storylist.ItemCallback
import app.ui.EventHolder
import app.viewmodel.StoryListItem.FreeStatus
import app.viewmodel.StoryListItem.PublishStatus

class StoryItemViewModel(private val listener: ItemCallback) : EventHolder<StoryListItem>(), ItemCallback {

    val title = ObservableField<String?>()
    val thumbnailUrl = ObservableField<String?>()
    val publicStartDate = ObservableField<String?>()
    val publicEndDate = ObservableField<String?>()
    val freeEndDate = ObservableField<String?>()
    val remainingDays = ObservableField<Int?>()
    val publishStatus = ObservableField<PublishStatus?>()
    val freeStatus = ObservableField<FreeStatus?>()
    val isPaid = ObservableBoolean()
    val isFree = ObservableBoolean()
    val isLocked = ObservableBoolean()
    val visited = ObservableBoolean()
    val isNotNew = ObservableBoolean()

    fun bind(item: StoryListItem) {
        super.post(item)
        title.set(item.title)
        thumbnailUrl.set(item.thumbnailUrl?.value)
        publicStartDate.set(item.publicStartDate?.formatDate())
        publicEndDate.set(item.publicEndDate?.formatDate())
        freeEndDate.set(item.freeEndDate?.formatDate())
        remainingDays.set(item.remainingDays)
        publishStatus.set(item.publishStatus)
        freeStatus.set(item.freeStatus)
        isPaid.set(item.isPaid)
        isFree.set(item.isFree)
        // Locked means neither paid nor free: isPaid and isFree both false give true, and either
        // one true gives false.
        isLocked.set(!item.isPaid && !item.isFree)
        visited.set(item.isVisited)
        isNotNew.set(item.isNotNew)
    }

    override fun onItemSelected(item: StoryListItem) {
        listener.onItemSelected(item)
    }
}
