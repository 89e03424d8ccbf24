/*
 * Exposes a series' story list to the UI as LiveData by mirroring the streams of the injected
 * useCase, and passes user actions back to it. The init block subscribes once to items, sort,
 * loading and selectedIndex and keeps those subscriptions in the inherited disposables. Each
 * emission is posted rather than set, so an update may arrive on any thread. Sort taps and item
 * selections first call the useCase action and then log a tap analytics event.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document.story.list

import analytics.AnalyticsEvent
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import app.screen.SortOrder
import app.storylist.ItemCallback
import app.storylist.SeriesListViewModel
import app.viewmodel.StoryListItem

class StoryListViewModel @Inject constructor(
    private val useCase: SeriesListViewModel
) : ViewModel(useCase), ItemCallback {

    val stories = MutableLiveData<List<StoryListItem>>()
    val sortOrder = MutableLiveData<SortOrder>()
    /**
     * Starts as true so the UI reads ascending before the first sort emission arrives; after that
     * it follows sort through IsAscendingFilter.
     */
    val ascending = MutableLiveData<Boolean>().apply { value = true }
    val count = MutableLiveData<Int>()
    val loading = MutableLiveData<Boolean>()

    val storyEvents = useCase.message
    val errors = useCase.error

    val currentStory
        get() = useCase.selectedSeriesId

    init {
        // The sort stream feeds two LiveData values: the raw order and a Boolean derived from it.
        disposables.addAll(
            useCase.items.subscribe { stories.postValue(it) },
            useCase.sort.subscribe { sortOrder.postValue(it) },
            useCase.sort.map(IsAscendingFilter).subscribe { ascending.postValue(it) },
            useCase.loading.subscribe { loading.postValue(it) },
            useCase.selectedIndex.subscribe { count.postValue(it) }
        )
    }

    fun refresh(
        id: StoryDocument.SeriesId,
        force: Boolean = false
    ) = useCase.refresh(id, force)

    fun sortAscending() {
        useCase.changeSort(SortOrder.ASCENDING)
        useCase.sendAnalyticsEvent(AnalyticsEvent.Contents.SORT_ASCENDING, AnalyticsEvent.Action.TAP)
    }

    fun sortDescending() {
        useCase.changeSort(SortOrder.DESCENDING)
        useCase.sendAnalyticsEvent(AnalyticsEvent.Contents.SORT_DESCENDING, AnalyticsEvent.Action.TAP)
    }

    override fun onItemSelected(item: StoryListItem) {
        useCase.loadReadable(item.storyId)
        useCase.sendAnalyticsEvent(AnalyticsEvent.Contents.ITEM, AnalyticsEvent.Action.TAP, item.storyId)
    }

    fun refreshCurrent() {
        // Does nothing while no series is selected; otherwise it reloads that series with force
        // set to true, whereas refresh defaults to false.
        currentStory?.let { useCase.refresh(it, true) }
    }

    fun selectSeries(value: StoryDocument.SeriesId) = useCase.selectSeries(value)

    /**
     * Maps ASCENDING to true and any other order, such as DESCENDING, to false.
     */
    private object IsAscendingFilter : (SortOrder) -> Boolean {
        override fun invoke(it: SortOrder) = it == SortOrder.ASCENDING
    }

}
