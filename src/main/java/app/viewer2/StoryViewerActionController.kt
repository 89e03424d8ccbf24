package app.viewer2

import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.story.Story
import app.ui.DisposableHolder
import io.reactivex.Observable
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.story.document.DocumentManager
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerManager

/**
 * Jumps from the story on screen to an adjacent one. The jump goes through the story's readable
 * state, so the viewer applies the same free-count and subscription rules as for any other story.
 */
class StoryViewerActionController @Inject constructor(
    private val storyViewerManager: StoryViewerManager,
    private val documentManager: DocumentManager,
    private val analyticsManager: AnalyticsManager
) : DisposableHolder() {

    val story: Observable<Story> = storyViewerManager.pages.map { it.story }

    fun openDocument(storyId: Story.StoryId) {
        documentManager.loadReadable(storyId)
    }

    fun trackContentAction(contents: AnalyticsEvent.Contents, action: AnalyticsEvent.Action) {
        val pages = storyViewerManager.currentPagesValue ?: return
        val pageIndex = storyViewerManager.currentPageIndex ?: return
        analyticsManager.track(AnalyticsEvent.create(contents, action, pages, pageIndex))
    }
}
