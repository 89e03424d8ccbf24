/*
 * Keeps the ordered campaign id list in local storage and refreshes it from the API. The overrides
 * supply ItemCache with a local read source, a write step and a remote fetch. On fetch, each
 * campaign is converted and stored before only its id is kept.
 */
package app.campaign.repo

import app.cache.ItemCache
import app.campaign.local.CampaignLocalDataSource
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign.Id
import jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db.CampaignListTable
import app.api.ApiManager
import usecase.IdGenerator

@Singleton
class CampaignListRepository @Inject constructor(
        values : IdGenerator,
        private val api : ApiManager,
        private val dao : CampaignLocalDataSource,
        private val campaignRepository : CampaignRepository
) : ItemCache<Id>(values) {

    override fun createFindSource() : Maybe<List<Id>> {
        // Each stored row becomes an Id built from its campaignId, in the order observeLists
        // emits.
        return dao.observeLists().map { toModels(it) }
    }

    override fun createItemsCompletable(
            items : List<Id>
    ) : Completable {
        // fromCallable delays building the rows until subscription.
        return Single.fromCallable { toTables(items) }
                .flatMapCompletable {
                    // replaceCampaignLists is handed every row at once.
                    dao.replaceCampaignLists(it)
                }
    }

    override fun createItemSource() : Single<List<Id>> {
        return api.fetchList()
                .map { it.items }
                .flatMap {
                    // Each fetched item goes through convertAndStore, and the collected results
                    // are reduced to their ids.
                    Observable
                            .fromIterable(it)
                            .flatMapSingle { campaignRepository.convertAndStore(it) }
                            .toList()
                }
                .map { it.map { it.id } }
    }

    // 並び順は1から始まる
    private fun toTables(items : List<Id>) : List<CampaignListTable> {
        // For example, ids [A, B] become rows (A, 1) and (B, 2).
        return items.mapIndexed { i, id ->
            CampaignListTable(id.value, i + 1)
        }
    }

    private fun toModels(tables : List<CampaignListTable>) : List<Id> {
        return tables.map { toModel(it) }
    }

    private fun toModel(table : CampaignListTable) : Id {
        return Id(table.campaignId)
    }
}
