/*
 * Turns a selected campaign id and book id into a pager model of year values plus the page to
 * open. pushSelection feeds two BehaviorSubjects. The campaign id looks up a campaign in the
 * store's map, campaigns with null years are dropped, and the result is combined with the latest
 * book id into a PagerItem. Nothing is emitted until both subjects hold a value.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign.pager

import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import app.ext.lookupByKeys
import app.ext.replayRefCount
import io.reactivex.Observable
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignStore
import app.ui.DisposableHolder

class RenvoLioUseCase @Inject constructor(
    campaignManager: CampaignStore
) : DisposableHolder() {

    data class PagerItem(
        val targetIndex: Int,
        val years: List<Int>
    )

    // input
    private val campaignIdSubject: BehaviorSubject<Campaign.Id> = BehaviorSubject.create()
    /**
     * Holds 0 for "no book", so combineLatest still fires when no book was chosen.
     */
    private val bookIdSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    // output
    val pagerItems: Observable<PagerItem> =
        campaignManager.campaignMap.lookupByKeys(campaignIdSubject)
            .buildPagerItems(bookIdSubject)
            .replayRefCount()

    private fun Observable<Campaign>.buildPagerItems(
        targetBookId: Observable<Int>
    ): Observable<PagerItem> {
        /**
         * The filter ensures that the !! in the next map cannot throw.
         */
        return filter { it.years != null }
            .map { it.years!! }
            .let { Observables.combineLatest(it, targetBookId) }
            .map { it.first.toPagerItem(it.second) }
    }

    fun pushSelection(campaignId: Campaign.Id, bookId: Int?) {
        campaignIdSubject.onNext(campaignId)
        bookIdSubject.onNext(bookId ?: 0)
    }

    // Index of the year that contains the target book, or 0 when none does
    private fun List<Campaign.Year>.toPagerItem(targetBookId: Int): PagerItem {
        // Take two years whose books have ids {1,2} and {5}. Target 5 gives index 1, while target
        // 0 or 9 gives -1, which is clamped to 0.
        var index = indexOfFirst { year ->
            year.books.any { it.id == targetBookId }
        }
        if (index < 0) index = 0
        return PagerItem(index, map { it.value })
    }

}
