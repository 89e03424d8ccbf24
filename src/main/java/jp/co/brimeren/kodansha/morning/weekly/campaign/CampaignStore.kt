/*
 * Joins the campaign-list repository with the single-campaign repository. Every list of ids the
 * list emits makes each campaign be looked up, and campaignList maps those ids to campaigns
 * through campaignMap. Loading is true while either repository is busy, and errors merges both
 * error streams.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign

import android.annotation.SuppressLint
import app.ext.lookupAllByKeys
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject
import javax.inject.Singleton
import app.campaign.repo.CampaignListRepository
import app.campaign.repo.CampaignRepository

@Singleton
@SuppressLint("CheckResult")
class CampaignStore @Inject constructor(
    private val campaignListRepository: CampaignListRepository,
    private val campaignRepository: CampaignRepository
) {
    init {
        campaignListRepository.getItemsObservable().subscribe { campaignIds ->
            campaignIds.forEach { id ->
                campaignRepository.findItem(id)
            }
        }
    }

    val campaignList: Observable<List<Campaign>> = campaignRepository.campaignMap.lookupAllByKeys(
        campaignListRepository.getItemsObservable()
    )

    val campaignMap: Observable<Map<Campaign.Id, Campaign>> = campaignRepository.campaignMap

    val loading: Observable<Boolean> =
        Observables.combineLatest(campaignListRepository.getFetchingObservable(), campaignRepository.loading)
            .map { it.first || it.second }

    val errors: Observable<Throwable> =
        Observable.merge(campaignListRepository.getErrorsObservable(), campaignRepository.errors)

    /**
     * Asks for one campaign directly, without going through the list.
     */
    fun loadCampaign(campaignId: Campaign.Id) {
        campaignRepository.requestItem(campaignId)
    }

    /**
     * Refetches the id list. The init subscription then looks up each id again.
     */
    fun refresh() {
        campaignListRepository.getItems()
    }
}
