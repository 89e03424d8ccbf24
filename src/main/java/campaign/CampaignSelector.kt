/*
 * Looks up campaigns in the store's campaignMap by the ids pushed through selectCampaign. The
 * BehaviorRelay replays the latest id to each new subscriber of campaigns.
 */
package campaign

import app.ext.lookupByKeys
import app.ui.DisposableHolder
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignStore

/**
 * CampaignStoreから特定のキャンペーンの一覧を抽出し発行します。
 *
 * ### Note:
 * [selectCampaign]に[Campaign.Id]を供給し、[campaigns]を得ます。
 * 供給されるまで[campaigns]は発行しません。
 */
class CampaignSelector @Inject constructor(
    campaignManager: CampaignStore
) : DisposableHolder() {

    private val campaignIdSubject: BehaviorRelay<Campaign.Id> = BehaviorRelay.create()

    val campaigns: Observable<Campaign> = campaignManager.campaignMap.lookupByKeys(campaignIdSubject)

    fun selectCampaign(value: Campaign.Id?) {
        // A null id is ignored, so the previous selection stays in effect.
        value?.let(campaignIdSubject::accept)
    }
}
