/*
 * Turns the viewer control buttons into one-shot LiveData events for the screen, and after each
 * event is set it logs a TAP analytics action for the matching content through the use case.
 * Current pages come from the use case's page stream converted to LiveData, and the views pass
 * those pages back into the click handlers.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer.control

import androidx.lifecycle.LiveData
import app.ext.toLiveData
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import jp.co.brimeren.kodansha.morning.weekly.viewer.control.ViewerControlViewModel
import livedata.EventLiveData
import app.model.story.StoryPages
import app.storyviewer.StoryPageAnalyticsController
import analytics.AnalyticsEvent

class StoryViewerControlViewModel @Inject constructor(
    useCase: StoryPageAnalyticsController
) : ViewerControlViewModel(useCase) {

    /**
     * Kept as a field so the click handlers can call logPageAction on the same controller that was
     * given to the superclass.
     */
    private val useCase = useCase

    // 本棚に移動ボタン押下時のViewModelイベント
    private val bookshelfSubject = EventLiveData<Unit>()

    // 作品詳細遷移ボタン押下時のViewModelイベント
    private val detailsSubject = EventLiveData<StoryDocument.SeriesId>()

    // 画像切り抜きボタン押下時のViewModelイベント
    private val cropSubject = EventLiveData<StoryPages>()

    // 共有メニュー押下時のViewModelイベント
    private val shareSubject = EventLiveData<StoryPages>()

    // 現在のオブジェクト
    val currentPages: LiveData<StoryPages> = useCase.pages.toLiveData()

    // 本棚呼び出し用のViewModelイベント
    val bookshelfEvents: LiveData<Unit> = bookshelfSubject

    // 作品詳細遷移を呼び出すViewModelイベント
    val detailsEvents: LiveData<StoryDocument.SeriesId> = detailsSubject

    // 切り抜き機能呼び出し用のViewModelイベント
    val cropEvents: LiveData<StoryPages> = cropSubject

    // 共有メニュー呼び出し用のViewModelイベント
    val shareEvents: LiveData<StoryPages> = shareSubject

    fun onBookshelfClicked(pages: StoryPages) {
        bookshelfSubject.setValue(Unit)
        useCase.logPageAction(AnalyticsEvent.Contents.BOOKSHELF, AnalyticsEvent.Action.TAP, pages)
    }

    fun onCropClicked(pages: StoryPages) {
        cropSubject.setValue(pages)
        useCase.logPageAction(AnalyticsEvent.Contents.CROP, AnalyticsEvent.Action.TAP, pages)
    }

    fun onShareClicked(pages: StoryPages) {
        shareSubject.setValue(pages)
        useCase.logPageAction(AnalyticsEvent.Contents.SHARE, AnalyticsEvent.Action.TAP, pages)
    }

    fun onDetailsClicked(pages: StoryPages) {
        // Only the series id of the current document is emitted here, whereas crop and share pass
        // the whole pages object.
        detailsSubject.setValue(pages.document.seriesId)
        useCase.logPageAction(AnalyticsEvent.Contents.DETAILS, AnalyticsEvent.Action.TAP, pages)
    }
}
