/*
 * Exposes screen state for one story document as LiveData fields, each derived from the document
 * item stream of the injected DocumentViewModel. The class also forwards taps and lifecycle calls
 * to that object. Subscription taps go through a PublishSubject that the screen observes, and both
 * tap handlers also send an analytics event.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import analytics.AnalyticsEvent.Action
import analytics.AnalyticsEvent.Contents
import app.ext.toLiveData
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import javax.inject.Inject

class StoryDocumentViewModel @Inject constructor(
    private val useCase: DocumentViewModel
) : ViewModel(useCase) {

    val title: LiveData<String>
    val freeCount: LiveData<Int>
    val readCount: LiveData<Int>
    val paid: LiveData<Boolean>
    val consumable: LiveData<Boolean>
    private val subscriptionTrigger = PublishSubject.create<Unit>()

    init {
        // Each field calls getDocumentItems separately and maps one property of the document or
        // its status.
        title = useCase.getDocumentItems()
            .map { it.document.documentTitle }
            .toLiveData()

        freeCount = useCase.getDocumentItems()
            .map { it.document.freeCount }
            .toLiveData()

        readCount = useCase.getDocumentItems()
            .map { it.status.readCount }
            .toLiveData()

        paid = useCase.getDocumentItems()
            .map { it.status.userStatus.isPaid() }
            .toLiveData()

        consumable = useCase.getDocumentItems()
            .map { it.document.isConsumable() }
            .toLiveData()
    }

    /**
     * A PublishSubject delivers only to current subscribers, so taps made before the screen
     * subscribes are dropped.
     */
    val subscriptionEvents: Observable<Unit> = subscriptionTrigger

    fun onCacheDeleteClicked() {
        useCase.downloadDocument()
        useCase.sendAnalyticsEvent(Contents.CACHE_DELETE, Action.TAP)
    }

    fun onSubscriptionClicked() {
        subscriptionTrigger.onNext(Unit)
        useCase.sendAnalyticsEvent(Contents.SUBSCRIPTION, Action.TAP)
    }

    fun selectSeries(value: StoryDocument.SeriesId?) =
        useCase.selectSeries(value)

    /**
     * Runs useCase.refresh on ON_RESUME, but only while this object is registered as a lifecycle
     * observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setShown() =
        useCase.refresh()

    fun refresh() =
        useCase.setSeriesRead()
}
