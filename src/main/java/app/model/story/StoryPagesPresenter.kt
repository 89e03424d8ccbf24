/*
 * Exposes the story viewer manager's page, page-index and error streams to the shared pages
 * presenter and turns taps and page displays into analytics events. Each handler reads the current
 * StoryPages and page index when called and returns without effect if either is missing. A tap on
 * a FenneNoPage pushes its transition URL into a subject that is observed through imageUrlStream.
 * Story navigation passes a story id to the document manager to load.
 */
package app.model.story

import analytics.AnalyticsManager
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.Action
import analytics.AnalyticsEvent.Contents
import app.ext.subscribeOnIo
import app.page.FenneNoPage
import app.page.PageItem
import app.page.PagesPresenter
import app.screen.ImageUrl
import app.story.Story.StoryId
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.story.document.DocumentManager
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerManager
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager

class StoryPagesPresenter @Inject constructor(
        private val viewerManager: ViewerManager,
        private val storyViewerManager: StoryViewerManager,
        private val documentManager: DocumentManager,
        private val analyticsManager: AnalyticsManager
) : PagesPresenter<StoryPages, PageItem>(viewerManager) {

    /**
     * A PublishSubject has no replay, so a URL emitted before anything subscribes is lost.
     */
    private val urlSubject: PublishSubject<ImageUrl> = PublishSubject.create()

    override val pagesStream: Observable<StoryPages> = storyViewerManager.pages
    override val pageIndexStream: Observable<Int> = storyViewerManager.displayPage
    override val errorStream: Observable<Throwable> = storyViewerManager.pagesErrorStream

    val imageUrlStream: Observable<ImageUrl> = urlSubject
            .subscribeOnIo()

    /**
     * Builds the event through the shared factory and passes it directly to the analytics tracker.
     */
    private fun logEvent(
            contents: Contents,
            action: Action,
            storyPages: StoryPages,
            index: Int
    ) {
        AnalyticsEvent.FACTORY.create(contents, action, storyPages, index)
                .let(analyticsManager::track)
    }

    fun onComicTapped() {
        val storyPages = storyViewerManager.currentPagesValue ?: return
        val pageIndex = viewerManager.page ?: return
        // pageIndex comes from the viewer manager and indexes items directly, so any page that is
        // not a FenneNoPage is ignored.
        val comic = storyPages.items[pageIndex] as? FenneNoPage ?: return
        logContentsAction(Contents.COMIC, Action.TAP)
        urlSubject.onNext(comic.adTransitionUrl)
    }

    fun onPreviousStoryRequested() {
        val currentStory = storyViewerManager.currentPagesValue?.story ?: return
        val nextStoryId = currentStory.nextStoryId ?: return
        openStory(nextStoryId)
    }

    fun onNextStoryRequested() {
        val currentStory = storyViewerManager.currentPagesValue?.story ?: return
        val previousStoryId = currentStory.previousStoryId ?: return
        openStory(previousStoryId)
    }

    /**
     * Uses the story viewer's current page index and does nothing if no pages are loaded or no
     * index is known.
     */
    fun logContentsAction(contents: Contents, action: Action) {
        val storyPages = storyViewerManager.currentPagesValue ?: return
        val index = storyViewerManager.currentPageIndex ?: return
        logEvent(contents, action, storyPages, index)
    }

    fun logPageShown() {
        val storyPages = storyViewerManager.currentPagesValue ?: return
        val index = storyViewerManager.currentPageIndex ?: return
        // index from the story viewer manager goes into the events, while pageIndex from the
        // viewer manager selects the item checked for a comic.
        val pageIndex = viewerManager.page ?: return

        logEvent(Contents.PAGE, Action.SHOW, storyPages, index)

        if (storyPages.items[pageIndex] is FenneNoPage) {
            logEvent(Contents.COMIC, Action.SHOW, storyPages, index)
        }

        // In landscape, the page before the current one is logged as well
        if (storyPages.orientation.isLandscape && index < storyPages.contentsSize) {
            // Example: in landscape with index 6 and contentsSize 10, page 6 is logged and then
            // page 5; at index 10 or higher this extra event is skipped.
            logEvent(Contents.PAGE, Action.SHOW, storyPages, index - 1)
        }
    }

    private fun openStory(storyId: StoryId) {
        documentManager.loadReadable(storyId)
    }
}
