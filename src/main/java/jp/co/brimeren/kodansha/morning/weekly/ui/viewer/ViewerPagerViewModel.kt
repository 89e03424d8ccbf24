/*
 * Turns taps on the viewer into one-shot UI events and document navigation, and exposes the page
 * list and current page held by the viewer manager. A tap enters through onSingleTap or onLongTap
 * and reaches detect. detect asks the gesture resolver what was hit on the current page, then
 * emits on one private shared flow, records analytics or calls the viewer manager. Each private
 * MutableSharedFlow is exposed read-only as a SharedFlow for the view to collect. Work is started
 * from viewModelScope, through launchTask or launch.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer

import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutine.launchTask
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import analytics.AnalyticsEvent.Action
import analytics.AnalyticsEvent.Contents
import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager
import jp.co.brimeren.kodansha.morning.weekly.manager.CompetitionManager
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerManager
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import jp.co.brimeren.kodansha.morning.weekly.models.ad.Ad
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.GestureResolver.Gesture
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.GestureResolver.GestureResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import javax.inject.Inject

/**
 * ページの描画 及び タッチイベントの処理を担う
 */
class ViewerPagerViewModel @Inject constructor(
    private val detectors: GestureResolver,
    private val viewers: ViewerManager,
    private val competitions: CompetitionManager,
    private val androids: AndroidManager,
    private val analytics: AnalyticsManager
) : ViewModel() {

    ///////////////////////////////////////////////////////////////////////////
    //
    // PRIVATE FIELDS
    //
    ///////////////////////////////////////////////////////////////////////////

    /** UI再描画要求 */
    private val refreshFlow = MutableSharedFlow<Unit>()

    /** 書籍起動要求 */
    private val openBookFlow = MutableSharedFlow<Uri>()

    /** Web広告画面起動要求 */
    private val openAdFlow = MutableSharedFlow<Ad>()

    /** コンテスト 表示要求 */
    private val pageStatusFlow = MutableSharedFlow<CompetitionPage>()

    /** 次ページ表示要求 */
    private val nextPageFlow = MutableSharedFlow<Unit>()

    /** 前ページ表示要求 */
    private val previousPageFlow = MutableSharedFlow<Unit>()

    /** コントロール表示切替要求 */
    private val toggleUiFlow = MutableSharedFlow<Unit>()

    /** 本棚画面表示要求 */
    private val bookshelfFlow = MutableSharedFlow<Unit>()

    ///////////////////////////////////////////////////////////////////////////
    //
    // PUBLIC FIELDS
    //
    ///////////////////////////////////////////////////////////////////////////

    /** PageのFlow */
    val pagesFlow: StateFlow<List<PageInfo>?> = viewers.pageInfoList

    /** 現在のページのFlow */
    val currentPageFlow = viewers.pageFlow

    /**
     * These flows are created with no replay, so an event emitted while nothing collects is
     * dropped, and emit suspends until every current collector has taken it.
     */
    val refreshEvents: SharedFlow<Unit> = refreshFlow
    val openBookEvents: SharedFlow<Uri> = openBookFlow
    val openAdEvents: SharedFlow<Ad> = openAdFlow
    val pageStatusEvents: SharedFlow<CompetitionPage> = pageStatusFlow
    val nextPageEvents: SharedFlow<Unit> = nextPageFlow
    val previousPageEvents: SharedFlow<Unit> = previousPageFlow
    val toggleUiEvents: SharedFlow<Unit> = toggleUiFlow
    val bookshelfEvents: SharedFlow<Unit> = bookshelfFlow

    ///////////////////////////////////////////////////////////////////////////
    //
    // PRIVATE FUNCTIONS
    //
    ///////////////////////////////////////////////////////////////////////////

    /** 現在表示中のページ */
    private val currentPage: PageInfo? get() = currentPageFlow.value

    ///////////////////////////////////////////////////////////////////////////
    //
    // PRIVATE FUNCTIONS
    //
    ///////////////////////////////////////////////////////////////////////////

    private fun detect(
        targetPoint: PointF,
        gesture: Gesture,
        displayRect: Rect,
        centerArea: Rect?,
        isConfirmExists: Boolean
    ) {
        // The page is read once, before the coroutine starts, so the competition lookup and the
        // CompetitionPage use this page even if the current page changes meanwhile; with no
        // current page the tap is ignored.
        val page = currentPage ?: return
        viewModelScope.launchTask {
            when (val result =
                detectors.resolveTap(targetPoint, gesture, displayRect, page, centerArea, isConfirmExists)) {

                is GestureResult.BookAdTap -> {
                    Contents.COMIC.sendEvent(Action.TAP)
                    openBookFlow.emit(result.uri)
                }

                is GestureResult.DocumentAdTap -> {
                    Contents.AD.sendEvent(Action.TAP)
                    openAdFlow.emit(result.ad)
                }

                is GestureResult.CompetitionTap -> {
                    // await suspends this coroutine until the Rx result from the competition
                    // manager arrives; only then is the status paired with the captured page and
                    // emitted.
                    val status = competitions.getCompetitionStatus(
                        result.competition,
                        page.book.id,
                        page.document.id,
                        page.document.introductionId
                    ).await()

                    pageStatusFlow.emit(
                        CompetitionPage(status, page)
                    )
                }

                // Left maps to the next page and right to the previous page; these branches only
                // signal collectors and change no page position here.
                GestureResult.LeftTap -> {
                    nextPageFlow.emit(Unit)
                }

                GestureResult.RightTap -> {
                    previousPageFlow.emit(Unit)
                }

                GestureResult.CenterTap -> {
                    toggleUiFlow.emit(Unit)
                }

                // Long taps on the sides jump a whole document through the viewer manager instead
                // of signalling the view, while a centre long tap is resolved but ignored.
                GestureResult.LeftLongTap -> {
                    Contents.NEXT.sendEvent(Action.LONG_TAP)
                    viewers.goToNextDocument()
                }

                GestureResult.RightLongTap -> {
                    Contents.PREVIOUS.sendEvent(Action.LONG_TAP)
                    viewers.goToPreviousDocument()
                }

                GestureResult.CenterLongTap -> {
                    // do nothing
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // PUBLIC FUNCTIONS
    //
    ///////////////////////////////////////////////////////////////////////////

    /** 現在のページに対するアナリティクスイベントを送信する */
    private fun Contents.sendEvent(action: Action) {
        // The event is dropped silently when there is no current page, book or document; the page
        // index and screen orientation are read at send time, not when the tap happened.
        val page = currentPage ?: return
        val book = page.book ?: return
        val doc = page.document ?: return
        val event = AnalyticsEvent.create(
            this,
            action,
            book,
            doc,
            page.index,
            androids.getScreenOrientation(),
            true
        )
        analytics.track(event)
    }

    /**
     * Requests a redraw when the ids match the current book and document, or whenever data2 is 0
     * regardless of data; e.g. data=3, data2=7 refreshes only while the current page has book id 3
     * and document id 7.
     */
    fun onImageDownloaded(data: Int, data2: Int) {
        val page = currentPage ?: return
        if ((data == page.book.id && data2 == page.document.id) || data2 == 0) {
            viewModelScope.launch {
                refreshFlow.emit(Unit)
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // PUBLIC FUNCTIONS
    //
    ///////////////////////////////////////////////////////////////////////////

    fun onLongTap(targetPoint: PointF, displayRect: Rect, centerArea: Rect?, isConfirmExists: Boolean) =
        detect(targetPoint, Gesture.LongTap, displayRect, centerArea, isConfirmExists)

    /**
     * Both tap entry points share detect and differ only in the Gesture passed, so the resolver
     * alone decides which result a point produces.
     */
    fun onSingleTap(targetPoint: PointF, displayRect: Rect, centerArea: Rect?, isConfirmExists: Boolean) =
        detect(targetPoint, Gesture.SingleTap, displayRect, centerArea, isConfirmExists)

    /**
     * Forwards the pager position to the viewer manager through launchTask; setPagePosition below
     * does the same.
     */
    fun onPageChanged(page: Int) {
        viewModelScope.launchTask { viewers.setPagePosition(page) }
    }

    fun setPagePosition(page: Int) {
        viewModelScope.launchTask { viewers.setPagePosition(page) }
    }

    /**
     * Emits once on bookshelfEvents; with no collector active the click is lost.
     */
    fun onBookshelfClick() {
        viewModelScope.launch {
            bookshelfFlow.emit(Unit)
        }
    }
}
