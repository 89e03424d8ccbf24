/*
 * Sends analytics for the story viewer's pages. logPageAction reads the current page index from
 * storyViewerManager. When an index is known, it builds an event through the factory and passes it
 * to analyticsManager.track.
 */
package app.storyviewer

import analytics.AnalyticsManager
import analytics.AnalyticsEvent
import app.model.story.StoryPages
import io.reactivex.Observable
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerManager
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager
import jp.co.brimeren.kodansha.morning.weekly.viewer.control.ViewerControlUseCase

/**
 * 埋点事件处理
 */
class StoryPageAnalyticsController @Inject constructor(
    viewerManger: ViewerManager,
    private val storyViewerManager: StoryViewerManager,
    private val analyticsManager: AnalyticsManager
) : ViewerControlUseCase<StoryPages>(viewerManger) {

    /**
     * The base use case sees the same page stream that storyViewerManager publishes.
     */
    override val pages: Observable<StoryPages> = storyViewerManager.pages

    private fun sendAnalytics(
        contents: AnalyticsEvent.Contents,
        action: AnalyticsEvent.Action,
        storyPages: StoryPages,
        pageIndex: Int
    ) {
        AnalyticsEvent.FACTORY.create(contents, action, storyPages, pageIndex)
            .let { analyticsManager.track(it) }
    }

    fun logPageAction(
        contents: AnalyticsEvent.Contents,
        action: AnalyticsEvent.Action,
        storyPages: StoryPages
    ) {
        val pageIndex =
            storyViewerManager.currentPageIndex
        // A null current page index drops the event silently, and nothing is tracked.
        pageIndex?.let {
            sendAnalytics(contents, action, storyPages, it)
        }
    }
}
