/*
 * Drives the story pager: page selections go to the base pager and are then logged, and taps from
 * the inherited tapFlow become story navigation or a comic tap. The presenter's imageUrlStream is
 * exposed unchanged as state.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager

import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.ViewerPagerViewModel
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.PageTapDetector
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.PageTapDetector.TapType
import analytics.AnalyticsEvent.Action
import analytics.AnalyticsEvent.Contents
import app.page.PageItem
import app.model.story.StoryPages
import app.model.story.StoryPagesPresenter

class StoryViewerPagerViewModel @Inject constructor(private val useCase: StoryPagesPresenter) : ViewerPagerViewModel<StoryPages, PageItem>(useCase) {

    val state = useCase.imageUrlStream

    init {
        // Taps are handled only from construction onward, through a subscription kept in
        // disposables.
        disposables.addAll(tapFlow.subscribe { handleAction(it) })
    }

    override fun onPageSelected(index: Int) {
        super.onPageSelected(index)
        useCase.logPageShown()
    }

    /**
     * Only long taps on either side and taps on the image bottom do anything; all other tap types
     * are ignored.
     */
    private fun handleAction(action: TapType) {
        when (action) {
            PageTapDetector.TapType.LEFT_LONG -> longTapNext()
            PageTapDetector.TapType.RIGHT_LONG -> longTapPrevious()
            PageTapDetector.TapType.IMAGE_BOTTOM -> useCase.onComicTapped()
            else -> Unit
        }
    }

    private fun longTapNext() {
        useCase.onPreviousStoryRequested()
        useCase.logContentsAction(Contents.NEXT, Action.LONG_TAP)
    }

    private fun longTapPrevious() {
        useCase.onNextStoryRequested()
        useCase.logContentsAction(Contents.PREVIOUS, Action.LONG_TAP)
    }

}
