/*
 * Narrows the provider's stream of banner lists to a single banner for display and relays the
 * banner the user picks. selectItem writes into the private event holder, which selectedItems
 * exposes to observers only as read-only LiveData.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.banner

import androidx.lifecycle.LiveData
import app.bookshelf.banner.BookshelfBanner
import app.bookshelf.banner.BookshelfBannerProvider
import app.ext.replayRefCount
import app.ext.toLiveData
import livedata.EventLiveData
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import javax.inject.Inject

/**
 * An empty list from the provider emits nothing, so firstBanner keeps its previous banner rather
 * than clearing.
 */
class BookshelfBannerViewModel @Inject constructor(
        useCase: BookshelfBannerProvider
) : ViewModel(useCase) {

    private val selectedItemSubject: EventLiveData<BookshelfBanner> = EventLiveData()

    val selectedItems: LiveData<BookshelfBanner> = selectedItemSubject

    // Only the first banner of a non-empty list is shown
    val firstBanner: LiveData<BookshelfBanner> =
            useCase.banners
                    .filter { !it.isEmpty() }
                    .map { it.first() }
                    .replayRefCount()
                    .toLiveData()

    fun selectItem(item: BookshelfBanner) {
        selectedItemSubject.setValue(item)
    }
}
