/*
 * Tracks the selected series and turns DocumentManager's document items into streams for the UI,
 * along with one-off actions for reading and analytics. selectSeries must be called first. It
 * refreshes that series and pushes its id into a BehaviorRelay, which feeds documentItem and
 * storyItem. Until an id exists, selectCurrentStory and sendAnalyticsEvent return early. Both read
 * the local item through subscribeOnIo, log failures, and keep their subscriptions in disposables.
 */
package app.model.author

import analytics.AnalyticsManager
import analytics.AnalyticsEvent
import app.ext.lookupByKeys
import app.ext.subscribeOnIo
import app.story.Story
import app.ui.DisposableHolder
import ext.log
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.story.document.DocumentManager
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentItem
import jp.co.brimeren.kodansha.morning.weekly.story.document.status.StoryDocumentStatus

class StoryHeaderViewModel
    @Inject
    constructor(
        private val documentManager: DocumentManager,
        private val analyticsManager: AnalyticsManager,
    ) : DisposableHolder() {
        // Holds only the latest id and replays it to new subscribers, so streams built from it
        // start with the current selection.
        private val seriesId: BehaviorRelay<StoryDocument.SeriesId> = BehaviorRelay.create()

        val documentItem: Observable<StoryDocumentItem> =
            documentManager.documentStoryItems
                .lookupByKeys(seriesId)
                .distinctUntilChanged()

        // Emits only last-read story ids. HasStoryContent drops statuses with no last-read story,
        // which is what makes the non-null assertion in GetStoryItem hold.
        val storyItem: Observable<Story.StoryId> =
            documentItem
                .map(GetStatus)
                .filter(HasStoryContent)
                .map(GetStoryItem)
                .distinctUntilChanged()

        val currentSeriesId: StoryDocument.SeriesId?
            get() = seriesId.value

        /**
         * クラス[documentManager]に対して[value]にひもづけている
         * [jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument]をロードさせ、
         * 同時に[seriesId]に更新を通知する。
         */
        fun selectSeries(value: StoryDocument.SeriesId?) {
            // A null id leaves both the relay and the manager untouched.
            value ?: return
            documentManager.refresh(value)
            seriesId.accept(value)
        }

        /**
         * クラス[documentManager]に対して現在表示しているストーリーを通知する。
         */
        fun selectCurrentStory() {
            val currentId = seriesId.value ?: return

            // Falls back to the first story when nothing has been read yet
            fun findCurrentStoryId(it: StoryDocumentItem) =
                (
                    it.status.lastReadStory
                        ?: it.document.stories.firstOrNullCompat()?.storyId
                )

            // fromCallable completes without a value when findCurrentStoryId returns null, for
            // example with no last-read story and an empty story list, and loadReadable is then
            // not called. With stories [a, b] and nothing read yet, it loads a's storyId.
            documentManager.getLocalItem(currentId)
                .flatMapMaybe { Maybe.fromCallable { findCurrentStoryId(it) } }
                .subscribeOnIo()
                .subscribe(
                    { documentManager.loadReadable(it!!) },
                    ReportCurrentStoryError,
                ).addTo(disposables)
        }

        fun sendAnalyticsEvent(
            contents: AnalyticsEvent.Contents,
            action: AnalyticsEvent.Action,
        ) {
            // With no series selected, no event is sent. Otherwise the event is built from the
            // locally stored item for that series.
            val currentId = currentSeriesId ?: return

            documentManager.getLocalItem(currentId)
                .subscribeOnIo()
                .subscribe(
                    { sendDocumentEvent(contents, action, it) },
                    ReportAnalyticsError,
                ).addTo(disposables)
        }

        private fun sendDocumentEvent(
            contents: AnalyticsEvent.Contents,
            action: AnalyticsEvent.Action,
            item: StoryDocumentItem,
        ) {
            AnalyticsEvent.FACTORY.document(contents, action, item).let {
                analyticsManager.track(it)
            }
        }

        private fun List<Story>.firstOrNullCompat(): Story? = firstOrNull()

        internal object GetStatus : (StoryDocumentItem) -> StoryDocumentStatus {
            override fun invoke(item: StoryDocumentItem): StoryDocumentStatus = item.status
        }

        internal object HasStoryContent : (StoryDocumentStatus) -> Boolean {
            override fun invoke(status: StoryDocumentStatus): Boolean = status.lastReadStory != null
        }

        internal object GetStoryItem : (StoryDocumentStatus) -> Story.StoryId {
            override fun invoke(item: StoryDocumentStatus): Story.StoryId = item.lastReadStory!!
        }

        // Errors from the current-story lookup are only logged, so a failed lookup ends that
        // subscription without further effect.
        internal object ReportCurrentStoryError : (Throwable) -> Unit {
            override fun invoke(errorException: Throwable) {
                errorException.log()
            }
        }

        internal object ReportAnalyticsError : (Throwable) -> Unit {
            override fun invoke(errorException: Throwable) {
                errorException.log()
            }
        }
    }
