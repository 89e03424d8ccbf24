/*
 * Bridges the story viewer screen to its managers. It passes the manager's page, download-state
 * and error streams through unchanged. Story selection, image saving and share-text building run
 * on the IO scheduler, and their results are published through relays. These are PublishRelays
 * with no replay, so a subscriber attached after a result is emitted misses it. Every subscription
 * is added to the disposables inherited from ViewerUseCase, and failures are only logged.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer

import analytics.AnalyticsManager
import android.content.Context
import android.graphics.Bitmap
import com.jakewharton.rxrelay2.PublishRelay
import app.ext.subscribeOnIo
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import java.io.File
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerContentType
import jp.co.brimeren.kodansha.morning.weekly.story.document.DocumentManager
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerUseCase
import log.Logger.logError
import app.model.story.StoryPages
import share.ShareTextBuilder
import app.story.Story
import app.story.StoryItemStore
import app.story.StoryReadable
import analytics.AnalyticsEvent
import app.binding.adapters.DocumentDirs

class StoryViewerPresenter @Inject constructor(
    private val context: Context,
    viewerManager: ViewerManager,
    private val storyViewerManager: StoryViewerManager,
    private val documentManager: DocumentManager,
    private val storyManager: StoryItemStore,
    private val shareManager: ShareTextBuilder,
    private val analyticsManager: AnalyticsManager
) : ViewerUseCase(viewerManager) {

    /**
     * Kept as its own field so getViewerState reads the viewer type from the same manager that was
     * passed to the superclass.
     */
    private val viewerManager = viewerManager

    // ストーリー共有のためのテキスト
    private val shareTextSubject: PublishRelay<String> = PublishRelay.create<String>()

    // 保存された画像のファイル
    private val savedImageSubject: PublishRelay<File> = PublishRelay.create<File>()

    private val readySubject: PublishRelay<Unit> = PublishRelay.create<Unit>()


    val pagesStream: Observable<StoryPages> = storyViewerManager.pages

    val storyStream: Observable<StoryReadable> = storyViewerManager.downloadState

    val shareTextStream: Observable<String> = shareTextSubject

    val savedImageStream: Observable<File> = savedImageSubject

    val readyStream: Observable<Unit> = readySubject

    val errorStream: Observable<Throwable> = storyViewerManager.storyErrorStream

    private fun logViewerEvent(
        contents: AnalyticsEvent.Contents,
        action: AnalyticsEvent.Action,
        pages: StoryPages,
        pageIndex: Int
    ) {
        val event = AnalyticsEvent.create(contents, action, pages, pageIndex)
        analyticsManager.track(event)
    }

    fun loadStory(storyId: Story.StoryId?) {
        // A null from the callable makes the Maybe complete empty, so setStoryId is skipped and
        // isEmpty() yields true; when an id is found, it is set and false is emitted, so
        // readySubject is not touched.
        Maybe.fromCallable { storyId ?: storyManager.currentStoryId }
            .doOnSuccess { id -> storyViewerManager.setStoryId(id) }
            .isEmpty()
            .subscribeOnIo()
            .subscribe(
                { result ->
                    // 表示する作品が取得できなかった場合に通知
                    if (result) readySubject.accept(Unit)
                },
                { error -> logError(error) }
            )
            .addTo(disposables)
    }

    fun saveImage(image: Bitmap) {
        // Writes the bitmap to a temporary file off the main thread; the file reaches the view
        // only through savedImageStream, and a write error is only logged.
        Single.fromCallable { DocumentDirs.saveBitmapToTemp(context, image) }
            .subscribeOnIo()
            .subscribe(
                { file -> savedImageSubject.accept(file) },
                { error -> logError(error) }
            )
            .addTo(disposables)
    }

    fun onViewerAction(contents: AnalyticsEvent.Contents, action: AnalyticsEvent.Action) {
        // If either the current pages or the page index is still unknown, the action is dropped
        // without logging anything.
        val pages = storyViewerManager.currentPagesValue ?: return
        val pageIndex = storyViewerManager.currentPageIndex ?: return
        logViewerEvent(contents, action, pages, pageIndex)
    }

    fun shareStory(pages: StoryPages) {
        Single.fromCallable { shareManager.buildShareText(pages.document, pages.story) }
            .subscribeOnIo()
            .subscribe(
                { text -> shareTextSubject.accept(text) },
                { error -> logError(error) }
            )
            .addTo(disposables)
    }

    fun saveCurrentPage() {
        // Forces a document refresh for the current story's series; does nothing if the pages, the
        // document or the series id is null.
        storyViewerManager.currentPagesValue?.document?.seriesId?.let { seriesId ->
            documentManager.refresh(seriesId, force = true)
        }
    }

    fun getViewerState(): ViewerContentType {
        return viewerManager.viewerType
    }
}
