/*
 * Exposes viewer and account state as StateFlows for the viewer controls and turns clicks into
 * one-shot events. The page list and current page come straight from the viewer manager, while
 * seekPosition, login status and campaigns are collected eagerly in viewModelScope and hold
 * defaults until their sources emit. Each click launches a coroutine that emits on a
 * MutableSharedFlow without replay or buffer. Such an event reaches only collectors subscribed at
 * that moment and is lost if there are none.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutine.launchTask
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignStore
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerManager
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import status.StatusUseCase
import javax.inject.Inject

class ViewerControlViewModel @Inject constructor(
    private val viewerManager: ViewerManager,
    statusUseCase: StatusUseCase,
    campaignManager: CampaignStore,
) : ViewModel() {
    private val bookshelfEvents = MutableSharedFlow<Unit>()
    private val outlineEvents = MutableSharedFlow<Unit>()
    private val cropEvents = MutableSharedFlow<Unit>()
    private val shareEvents = MutableSharedFlow<Unit>()
    private val subscriptionEvents = MutableSharedFlow<Unit>()
    private val campaignEvents = MutableSharedFlow<Campaign>()

    val pages: StateFlow<List<PageInfo>?> = viewerManager.pageInfoList

    val currentPage: StateFlow<PageInfo?> = viewerManager.pageFlow

    /**
     * Counts from the end: with 10 pages (lastIndex 9) and current index 2, it yields 7. It stays
     * 0 until both flows hold a non-null value.
     */
    val seekPosition: StateFlow<Int> = combine(pages.filterNotNull(), currentPage.filterNotNull()) { pages, currentPage ->
        pages.lastIndex - currentPage.index
    }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * False until isLoggedIn emits its first value.
     */
    val status: StateFlow<Boolean> = statusUseCase.isLoggedIn().stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Declared before the init block, so collection has already started when refresh is called.
     */
    val campaigns: StateFlow<List<Campaign>> =
        campaignManager.campaignList.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val bookshelfFlow: SharedFlow<Unit> = bookshelfEvents
    val outlineFlow: SharedFlow<Unit> = outlineEvents
    val cropFlow: SharedFlow<Unit> = cropEvents
    val shareFlow: SharedFlow<Unit> = shareEvents
    val subscriptionFlow: SharedFlow<Unit> = subscriptionEvents
    val campaignFlow: SharedFlow<Campaign> = campaignEvents

    init {
        campaignManager.refresh()
    }

    fun onBookshelfClick() {
        viewModelScope.launch { bookshelfEvents.emit(Unit) }
    }

    fun onCampaignClick() {
        viewModelScope.launch {
            // Only the first campaign is sent; an empty list emits nothing.
            campaigns.value.firstOrNull()?.let { campaignEvents.emit(it) }
        }
    }

    fun onCropClick() {
        viewModelScope.launch { cropEvents.emit(Unit) }
    }

    fun onOutlineClick() {
        viewModelScope.launch { outlineEvents.emit(Unit) }
    }

    fun onPagePositionChanged(position: Int) {
        viewModelScope.launchTask {
            viewerManager.setPagePosition(position)
        }
    }

    fun onShareClick() {
        viewModelScope.launch { shareEvents.emit(Unit) }
    }

    fun onSubscriptionClick() {
        viewModelScope.launch { subscriptionEvents.emit(Unit) }
    }
}
