/*
 * Adapts CampaignListUseCase for the list fragment. The list stream becomes LiveData, and banner
 * callbacks become one-shot events that the fragment turns into navigation or dialogs. A status
 * flag cached from the use case decides whether a shown banner asks for a download or for the
 * subscription screen.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign.list

import androidx.lifecycle.LiveData
import app.campaign.CampaignListItem
import app.ext.toLiveData
import bookshelf.banner.BannerActionListener
import livedata.EventLiveData
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel

class CampaignListViewModel @Inject constructor(
    private val useCase: CampaignListUseCase,
) : ViewModel(useCase), BannerActionListener {

    private val contentSelections = EventLiveData<CampaignListItem>()
    private val downloadRequests = EventLiveData<CampaignListItem>()
    private val deleteRequests = EventLiveData<CampaignListItem>()
    private val readRequests = EventLiveData<CampaignListItem>()
    private val reloadRequests = EventLiveData<Unit>()
    /**
     * Stays false until statusObservable first emits, so earlier onBannerShown calls send a reload
     * request.
     */
    private var contentsEnabled = false

    val bookshelfState = useCase.listItems.toLiveData()
    val contentSelectionsLive: LiveData<CampaignListItem> = contentSelections
    val downloadRequestsLive: LiveData<CampaignListItem> = downloadRequests
    val deleteRequestsLive: LiveData<CampaignListItem> = deleteRequests
    val readRequestsLive: LiveData<CampaignListItem> = readRequests
    val reloadRequestsLive: LiveData<Unit> = reloadRequests

    init {
        // The subscription is held in disposables and updates contentsEnabled on each status
        // emission.
        disposables.addAll(
            useCase.statusObservable.subscribe { contentsEnabled = it }
        )
    }

    /**
     * Deletes the book with this id through the use case. The fragment calls it after the delete
     * dialog is confirmed.
     */
    fun selectPosition(bookId: Int) {
        useCase.deleteBook(bookId)
    }

    /**
     * キャンペーンの選択
     */
    fun showCampaign(campaignId: Campaign.Id, year: Int, bookId: Int?) {
        useCase.selectCampaign(campaignId, year, bookId)
    }

    override fun onBannerSelected(item: CampaignListItem) {
        contentSelections.setValue(item)
    }

    override fun onBannerHidden(item: CampaignListItem) {
        deleteRequests.setValue(item)
    }

    override fun onBannerShown(item: CampaignListItem) {
        // If enabled, the fragment shows a download dialog; otherwise it opens the subscription
        // screen.
        if (contentsEnabled) {
            downloadRequests.setValue(item)
        } else {
            reloadRequests.setValue(Unit)
        }
    }

    override fun onBannerRemoved(item: CampaignListItem) {
        readRequests.setValue(item)
    }
}
