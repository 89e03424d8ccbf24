/*
 * Backs the campaign info screen: loadCampaign forwards an id to the selector, and the campaign
 * LiveData mirrors the selector's campaigns stream.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign.info

import androidx.lifecycle.LiveData
import app.ext.toLiveData
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import campaign.CampaignSelector

class CampaignInfoViewModel @Inject constructor(
    private val useCase: CampaignSelector
) : ViewModel(useCase) {

    val campaign: LiveData<Campaign> = useCase.campaigns.toLiveData()

    fun loadCampaign(campaignId: Campaign.Id) {
        useCase.selectCampaign(campaignId)
    }
}
