/*
 * Builds one banner list from the document store's items and the campaign store's campaign list.
 * Each entry is mapped to a banner with its id and two image URIs. The two mapped streams are
 * joined with combineLatest, so banners first emits only after both sources have emitted, and it
 * emits again whenever either source changes.
 */
package app.bookshelf.banner

import app.ext.replayRefCount
import app.ui.DisposableHolder
import io.reactivex.rxkotlin.Observables
import io.reactivex.Observable
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignStore
import jp.co.brimeren.kodansha.morning.weekly.story.document.DocumentStore
import javax.inject.Inject

class BookshelfBannerProvider @Inject constructor(
    documentsManager: DocumentStore,
    campaignManager: CampaignStore
) : DisposableHolder() {

    private val seriesBanners = documentsManager.getItems()
        .map { it.map { SeriesBookshelfBanner(it.seriesId, it.bannerImageUrl, it.multiBannerImageUrl) } }
        .replayRefCount()

    private val campaignBanners = campaignManager.campaignList
        .map { it.map { CampaignBookshelfBanner(it.id, it.bannerImageUrl, it.multiBannerImageUrl) } }
        .replayRefCount()

    val banners : Observable<List<BookshelfBanner>> = Observables.combineLatest(
        seriesBanners, campaignBanners
    )
        .map { (series, campaign) -> campaign + series }
        .replayRefCount()

    private val documentIds =
        // documentId の降順に並べ替え
        documentsManager.getItems().map { it.sortedWith(Comparator { o1, o2 -> compareValues(o2.documentId.value, o1.documentId.value) }) }
            // DocumentIdsに因るフィルタ。
            .distinctUntilChanged { o1, o2 -> o1.map { it.documentId } == o2.map { it.documentId } }
}
