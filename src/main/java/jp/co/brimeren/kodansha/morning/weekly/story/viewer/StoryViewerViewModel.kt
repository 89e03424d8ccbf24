/*
 * Adapts StoryViewerPresenter for the story viewer screen: presenter streams are exposed as
 * Observables, or as LiveData for pages and access state, and the screen's calls are forwarded to
 * presenter methods. Menu taps go through four PublishRelays, which emit only to current
 * subscribers, so a tap made before the screen subscribes is dropped. Each tap is also reported as
 * an analytics action through the presenter.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer

import analytics.AnalyticsEvent
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay2.PublishRelay
import app.ext.toLiveData
import io.reactivex.Observable
import java.io.File
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerContentType
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerViewModel
import app.story.Story
import app.story.StoryReadable
import app.model.story.StoryPages

class StoryViewerViewModel @Inject constructor(private val useCase: StoryViewerPresenter) : ViewerViewModel(useCase) {

    /**
     * Read from the presenter on every access rather than cached, so onRestart sees the current
     * state.
     */
    val viewerType: ViewerContentType get() = useCase.getViewerState()

    private val subscriptionClicks = PublishRelay.create<Unit>()
    private val informationClicks = PublishRelay.create<Unit>()
    private val settingsClicks = PublishRelay.create<Unit>()
    private val othersClicks = PublishRelay.create<Unit>()

    val shareText: Observable<String> = useCase.shareTextStream
    val shareFile: Observable<File> = useCase.savedImageStream
    val subscribeRequests: Observable<Unit> = subscriptionClicks
    val informationRequests: Observable<Unit> = informationClicks
    val settingsRequests: Observable<Unit> = settingsClicks
    val othersRequests: Observable<Unit> = othersClicks
    val bookshelfRequests: Observable<Unit> = useCase.readyStream
    val errors: Observable<Throwable> = useCase.errorStream

    val pages: LiveData<StoryPages> = useCase.pagesStream.toLiveData()
    val accessState: LiveData<StoryReadable> = useCase.storyStream.toLiveData()

    /**
     * The relay emits synchronously before the analytics call, so a handler subscribed on the same
     * thread reacts before the tap is tracked.
     */
    fun requestInformation() {
        informationClicks.accept(Unit)
        trackTap(AnalyticsEvent.Contents.INFORMATION, AnalyticsEvent.Action.TAP)
    }

    fun requestOthers() {
        othersClicks.accept(Unit)
        trackTap(AnalyticsEvent.Contents.OTHERS, AnalyticsEvent.Action.TAP)
    }

    fun requestSettings() {
        settingsClicks.accept(Unit)
        trackTap(AnalyticsEvent.Contents.SETTINGS, AnalyticsEvent.Action.TAP)
    }

    fun requestSubscription() {
        subscriptionClicks.accept(Unit)
        trackTap(AnalyticsEvent.Contents.SUBSCRIPTION, AnalyticsEvent.Action.TAP)
    }

    fun shareBitmap(image: Bitmap) {
        useCase.saveImage(image)
    }

    /**
     * Called from the activity's showStory; the pages go to the presenter's shareStory.
     */
    fun setPages(pages: StoryPages) {
        useCase.shareStory(pages)
    }

    private fun trackTap(contents: AnalyticsEvent.Contents, action: AnalyticsEvent.Action) {
        useCase.onViewerAction(contents, action)
    }

    /**
     * A null id is forwarded as is; the activity passes null when its intent has no story extra.
     */
    fun setStoryId(storyId: Story.StoryId?) {
        useCase.loadStory(storyId)
    }

    /**
     * The activity calls this when the subscription screen returns RESULT_OK; all it does is ask
     * the presenter to save the current page.
     */
    fun reload() {
        useCase.saveCurrentPage()
    }
}
