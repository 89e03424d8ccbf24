/*
 * Tracks the selected series in a BehaviorSubject and looks its id up in
 * documentManager.documentStoryItems to produce the document item stream, skipping consecutive
 * equal items. Methods that act on the current series return silently until selectSeries has
 * supplied an id. Analytics events load the series' local item and hand it to the analytics
 * manager, and every subscription is kept in disposables.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document

import analytics.AnalyticsManager
import app.ui.DisposableHolder
import analytics.AnalyticsEvent
import app.ext.lookupByKeys
import app.ext.subscribeOnIo
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import log.Logger.logError
import javax.inject.Inject

class DocumentViewModel @Inject constructor(
    private val documentManager: DocumentManager,
    private val analyticsManager: AnalyticsManager
) : DisposableHolder() {

    private val seriesIdSubject = BehaviorSubject.create<StoryDocument.SeriesId>()
    private val reloadRelay = PublishSubject.create<Unit>()
    private val documentItems =
        documentManager.documentStoryItems.lookupByKeys(seriesIdSubject).distinctUntilChanged()

    init {
        // Sends the screen-show event once, when a refresh and a document item are both available
        Observables.combineLatest(reloadRelay, documentItems)
            .take(1)
            .subscribe {
                sendAnalyticsEvent(
                    AnalyticsEvent.Contents.SCREEN,
                    AnalyticsEvent.Action.SHOW
                )
            }.addTo(disposables)
    }

    fun downloadDocument() {
        val id = currentSeries ?: return
        documentManager.deleteSeriesImages(id)
    }

    fun sendAnalyticsEvent(
        contents: AnalyticsEvent.Contents,
        action: AnalyticsEvent.Action
    ) {
        val id = currentSeries ?: return

        // A failed lookup is only logged, and no event is sent for it.
        documentManager.getLocalItem(id)
            .subscribeOnIo()
            .subscribe({
                trackEvent(contents, action, it)
            }, {
                logError(it)
            }).addTo(disposables)
    }

    private fun trackEvent(
        contents: AnalyticsEvent.Contents,
        action: AnalyticsEvent.Action,
        document: StoryDocumentItem
    ) {
        val event =
            AnalyticsEvent.FACTORY.document(contents, action, document)
        analyticsManager.track(event)
    }

    fun selectSeries(value: StoryDocument.SeriesId?) {
        if (value == null) return
        // The manager is asked to refresh before the id is emitted, so documentItems switches to
        // the new series only after that request is made.
        documentManager.refresh(value)
        seriesIdSubject.onNext(value)
    }

    fun setSeriesRead() {
        val id = currentSeries ?: return
        // Passes true as the second argument, unlike selectSeries, which relies on refresh's
        // default.
        documentManager.refresh(id, true)
    }

    fun getDocumentItems(): Observable<StoryDocumentItem> = documentItems

    /**
     * Reads the BehaviorSubject's latest value, which stays null until selectSeries receives a
     * non-null id.
     */
    val currentSeries: StoryDocument.SeriesId?
        get() = seriesIdSubject.value

    fun refresh() {
        reloadRelay.onNext(Unit)
    }

}
