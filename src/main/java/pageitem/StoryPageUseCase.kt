/*
 * Feeds the story viewer's page presenter from StoryViewerManager. The page list is combined with
 * the shown indexes (pageIndexes from the base class) and mapped to image page numbers, skipping
 * non-Page items. Loading is true while downloadedImages holds true for any of those numbers; the
 * thumbnail stream looks the numbers up in preparedImages and asks the manager to load one Bitmap
 * for them. switchMap drops the previous lookup whenever pages or indexes change, so nothing is
 * emitted for an earlier spread.
 */
package pageitem

import android.graphics.Bitmap
import app.ext.lookupAllByKeys
import app.model.story.StoryPages
import app.page.Page
import app.page.PageItem
import app.viewer.ViewerPagePresenter
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerManager
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager

/**
 * ストーリービューアの1ページ(横向きは見開き)の画像と読込中状態
 */
class StoryPageUseCase @Inject constructor(
        viewerManager: ViewerManager,
        private val storyViewerManager: StoryViewerManager
) : ViewerPagePresenter<StoryPages, PageItem>(viewerManager) {

    /**
     * Both derived streams read the page list through this method.
     */
    override fun observePages(): Observable<StoryPages> = storyViewerManager.pages

    /**
     * 表示するページのいずれかがダウンロード中ならtrue
     */
    override fun observeLoading(): Observable<Boolean> =
            Observables.combineLatest(observePages(), pageIndexes) { pages, indexes ->
                pages.pageNumbers(indexes)
            }.switchMap { numbers ->
                storyViewerManager.downloadedImages.map { downloading ->
                    numbers.any { downloading[it] == true }
                }
            }.distinctUntilChanged()

    /**
     * 表示するページの画像が揃ったら、並べて1枚にしたBitmapを発行
     */
    override fun observeThumbnails(): Observable<Bitmap> =
            Observables.combineLatest(observePages(), pageIndexes)
                    .switchMap { (pages, indexes) ->
                        storyViewerManager.preparedImages
                                .lookupAllByKeys(Observable.just(pages.pageNumbers(indexes)))
                                .distinctUntilChanged()
                                .flatMapMaybe { storyViewerManager.loadImage(pages, *it.toTypedArray()) }
                    }

    /**
     * インデックスの画像ページの通し番号(画像ファイルのキー)。余白ページは除く
     */
    private fun StoryPages.pageNumbers(indexes: List<Int>): List<Int> =
            indexes.mapNotNull { items.getOrNull(it) as? Page }.map { it.indexInTotal }
}
