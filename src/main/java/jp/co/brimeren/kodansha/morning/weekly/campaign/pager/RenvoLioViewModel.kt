/*
 * Exposes the use case's pager stream as LiveData for the fragment and forwards the fragment's
 * campaign and book selection to the use case.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign.pager

import androidx.lifecycle.LiveData
import app.ext.toLiveData
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel

class RenvoLioViewModel @Inject constructor(
    private val useCase: RenvoLioUseCase
) : ViewModel(useCase) {

    val pagerItems: LiveData<RenvoLioUseCase.PagerItem> =
        useCase.pagerItems.toLiveData()

    /**
     * Only forwards the selection; pagerItems emits once the campaign resolves with years.
     */
    fun selectCampaign(campaignId: Campaign.Id, bookId: Int?) {
        useCase.pushSelection(campaignId, bookId)
    }

}
