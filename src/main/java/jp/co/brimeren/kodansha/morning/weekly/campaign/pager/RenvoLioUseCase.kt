package jp.co.brimeren.kodansha.morning.weekly.campaign.pager

import c7.c_2
import e7.a_2
import ext.lookupByKeys
import ext.replayRefCount
import f6.p_2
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
    private val campaignIdSubject: a_2<Campaign.Id> = a_2.k0()
    private val bookIdSubject: a_2<Int> = a_2.k0()

    // output
    val pagerItems: p_2<PagerItem> =
        campaignManager.campaignMap.lookupByKeys(campaignIdSubject)
            .buildPagerItems(bookIdSubject)
            .replayRefCount()

    private fun p_2<Campaign>.buildPagerItems(
        targetBookId: p_2<Int>
    ): p_2<PagerItem> {
        /**
         * Campaigns whose items are still null emit nothing, so no pager item is built until items
         * arrive.
         */
        return u { it.items != null }
            .K { it.items!! }
            .let { c_2.a(it, targetBookId) }
            .K { it.first.toPagerItem(it.second) }
    }

    fun pushSelection(campaignId: Campaign.Id, bookId: Int?) {
        campaignIdSubject.e(campaignId)
        // Null becomes 0, which toPagerItem treats as no target unless some book has id 0.
        bookIdSubject.e(bookId ?: 0)
    }

    // Index of the year that contains the target book, or 0 when none does
    private fun List<Campaign.Year>.toPagerItem(targetBookId: Int): PagerItem {
        // E.g. years 2020 with books 1 and 2 and 2021 with book 7, target 7: index 1, years [2020,
        // 2021].
        var index = indexOfFirst { year ->
            year.books.any { it.id == targetBookId }
        }
        if (index < 0) index = 0
        return PagerItem(index, map { it.year })
    }

}
