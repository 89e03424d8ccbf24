/*
 * Shows the story list of one selected series. selectSeries puts a series id into a relay, and
 * documentManager.documentStoryItems is looked up by that id through lookupByKeys. Each document
 * emitted from there drives the status, the sort order, the list items (rebuilt by loadItems on
 * the IO scheduler) and the selected index. Loading, message and error streams are passed straight
 * through from documentManager. changeSort and sendAnalyticsEvent do nothing until a series has
 * been selected, and analytics subscriptions are tied to the holder's disposables.
 */
package app.storylist

import app.ext.lookupByKeys
import app.ext.subscribeOnIo
import app.screen.SortOrder
import app.story.Story
import app.story.StoryItem
import app.story.StoryItemStore
import app.story.StoryReadable
import app.story.status2.StoryStatus
import app.ui.DisposableHolder
import app.viewmodel.StoryListItem
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import analytics.AnalyticsManager
import jp.co.brimeren.kodansha.morning.weekly.story.document.DocumentManager
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentItem
import jp.co.brimeren.kodansha.morning.weekly.story.document.status.StoryDocumentStatus
import analytics.AnalyticsEvent
import log.Logger
import java.util.Date
import javax.inject.Inject

class SeriesListViewModel @Inject constructor(
    private val documentManager: DocumentManager,
    private val storyManager: StoryItemStore,
    private val analyticsManager: AnalyticsManager
) : DisposableHolder() {
    /**
     * Holds the latest selected id and replays it to new subscribers; as a relay it never carries
     * error or completion, and its value stays null until selectSeries gets a non-null id.
     */
    private val selectedSeriesIdSubject = BehaviorRelay.create<StoryDocument.SeriesId>()

    private val documentObservable = documentManager.documentStoryItems
        .lookupByKeys(selectedSeriesIdSubject)

    /**
     * distinctUntilChanged relies on the status's equality, so an emitted document whose status is
     * equal to the previous one produces nothing here.
     */
    private val statusObservable = documentObservable
        .map { it.status }
        .distinctUntilChanged()

    private val sortObservable = statusObservable
        .map { it.sort }
        .distinctUntilChanged()

    /**
     * Each document emission rebuilds the whole list through loadItems.
     */
    private val itemsObservable = documentObservable
        .flatMapSingle { loadItems(it) }
        .subscribeOnIo()

    /**
     * Emits only after both the items and the last-read id have emitted. With item ids [5, 7, 9]
     * and last read 7 the index is 1; with last read 3, no last read (StoryId(0)) or an empty
     * list, indexOfFirst gives -1, which falls back to 0.
     */
    private val selectedIndexObservable = Observables.combineLatest(
        itemsObservable,
        statusObservable
            .map { it.lastReadStory ?: Story.StoryId(0) }
            .distinctUntilChanged()
    )
        .map { (items, id) -> items.indexOfFirst { it.storyId == id }.takeIf { it >= 0 } ?: 0 }
        .distinctUntilChanged()

    private val loadingObservable = documentManager.loading

    private val messageObservable = documentManager.readables

    private val errorObservable = documentManager.errors

    val loading: Observable<Boolean>
        get() = loadingObservable

    val items: Observable<List<StoryListItem>>
        get() = this.itemsObservable

    val selectedIndex get() = this.selectedIndexObservable

    val message: Observable<StoryReadable> get() = this.messageObservable

    val error: Observable<Throwable> get() = this.errorObservable

    /**
     * Null until a series is selected; changeSort and sendAnalyticsEvent use this to bail out.
     */
    val selectedSeriesId get() = this.selectedSeriesIdSubject.value

    val sort: Observable<SortOrder> get() = this.sortObservable

    fun refresh(id: StoryDocument.SeriesId, force: Boolean) {
        documentManager.refresh(id, force)
    }

    fun loadReadable(id: Story.StoryId) {
        documentManager.loadReadable(id)
    }

    private fun trackEvent(
        contents: AnalyticsEvent.Contents,
        action: AnalyticsEvent.Action,
        document: StoryDocumentItem,
        storyItem: StoryItem?
    ) {
        analyticsManager.track(
            AnalyticsEvent.FACTORY.create(
                contents,
                action,
                document,
                storyItem?.story
            )
        )
    }

    /**
     * Resolves the document, and the story when an id is given, on the IO scheduler before
     * tracking; failures only go to Logger.logError.
     */
    fun sendAnalyticsEvent(
        contents: AnalyticsEvent.Contents,
        action: AnalyticsEvent.Action,
        storyId: Story.StoryId? = null
    ) {
        val seriesId = selectedSeriesId ?: return
        val single = if (storyId != null) {
            Singles.zip(
                documentManager.getLocalItem(seriesId),
                storyManager.getStatus(storyId)
            )
        } else {
            documentManager.getLocalItem(seriesId).map {
                // The cast makes the pair's second value nullable, so both branches yield a Single
                // of the same pair shape.
                it to (null as StoryItem?)
            }
        }

        // Added to disposables so a pending lookup is disposed together with this holder.
        single.subscribeOnIo().subscribe({ (document, storyItem) ->
            trackEvent(contents, action, document, storyItem)
        }, Logger::logError).addTo(disposables)
    }

    fun selectSeries(value: StoryDocument.SeriesId?) {
        // A null id is ignored: nothing is refreshed and the relay keeps its previous value.
        if (value != null) {
            documentManager.refresh(value)
            selectedSeriesIdSubject.accept(value)
        }
    }

    fun changeSort(sort: SortOrder) {
        val seriesId = selectedSeriesId ?: return
        // The new order reaches the list only through documentManager; sort and items pick it up
        // when it arrives in a new status.
        documentManager.updateStatus(seriesId, sort = sort)
    }

    // Cuts the list after the first unpublished story
    private fun List<StoryListItem>.drop(): List<StoryListItem> {
        // This keeps the first endIndex + 1 items: with the first unpublished story at index 2,
        // items 0 to 2 are kept and the rest are dropped.
        val endIndex = indexOfFirst { !it.isPublished }
        return if (endIndex >= 0) {
            take(endIndex + 1)
        } else {
            this
        }
    }

    private fun sort(items: List<StoryListItem>, sort: SortOrder): List<StoryListItem> {
        return when (sort) {
            // Uses StoryListItem's own Comparable ordering in both directions.
            SortOrder.ASCENDING -> items.sorted()
            SortOrder.DESCENDING -> items.sortedDescending()
        }
    }

    private fun loadItems(item: StoryDocumentItem): Single<List<StoryListItem>> {
        val status = item.status
        val stories = item.document.stories
        // Index of the first story whose free start lies in the future, or -1 if none. For free
        // start dates [null, past, future, future] it is 2, so only that story gets
        // isFreeDifferenceEnable.
        val freeIndex = stories.indexOfFirst { it.freeStartDate?.after(Date()) ?: false }

        return Observable.range(0, stories.size)
            .map { it to stories[it] }
            .flatMapSingle { (index, item) ->
                storyManager.getItem(item).map {
                    index to it
                }
            }
            .map { (index, item) ->
                item.story.toListItem(
                    statusDocument = status,
                    status = item.status,
                    isFreeDifferenceEnable = index == freeIndex
                )
            }
            .filter {
                // Paid users see every story; for others unpublished ones are removed here, so
                // drop then finds nothing to cut.
                if (status.userStatus.isPaid()) {
                    true
                } else {
                    it.isPublished
                }
            }
            .toList()
            .map { it.drop() }
            .map {
                it.filterDuplicates()
            }
            .map { items ->
                sort(items, status.sort)
            }
    }

    /**
     * isPaid comes from the document's user status, and a story counts as visited whenever its own
     * status has a page index.
     */
    private fun Story.toListItem(
        statusDocument: StoryDocumentStatus,
        status: StoryStatus,
        isFreeDifferenceEnable: Boolean
    ): StoryListItem {
        return StoryListItem(
            storyId = storyId,
            seriesId = seriesId,
            nextStoryId = nextStoryId,
            previousStoryId = previousStoryId,
            order = order,
            title = title,
            thumbnailUrl = thumbnailUrl,
            readStatus = publicStatus,
            publicStartDate = publicStartDate,
            publicEndDate = publicEndDate,
            freeStartDate = freeStartDate,
            freeEndDate = freeEndDate,
            isPaid = statusDocument.userStatus.isPaid(),
            isVisited = status.pageIndex != null,
            isFreeDifferenceEnable = isFreeDifferenceEnable
        )
    }

    // An ended story is kept only when it is last or followed by a story that is not ended
    private fun List<StoryListItem>.filterDuplicates(): List<StoryListItem> {
        // Collects every item whose next item is not ended; the last item always qualifies.
        val noneDuplicateStories = mutableListOf<StoryListItem>()
        forEachIndexed { index, item ->
            val hideItem =
                if (index == lastIndex) false else this[index + 1].isEnded
            if (!hideItem) {
                noneDuplicateStories.add(item)
            }
        }

        // For ended flags [F, T, T, F] the second item is removed and the rest stay. contains uses
        // equality, so an ended item equal to a kept one is also kept.
        return filter {
            if (it.isEnded) {
                noneDuplicateStories.contains(it)
            } else {
                true
            }
        }
    }

}
