/*
 * Sends a screen-shown analytics event with the book title when new contents arrive or reload is
 * called, and exposes the store's items unchanged.
 */
package jp.co.brimeren.kodansha.morning.weekly.contents

import analytics.AnalyticsManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import javax.inject.Inject
import analytics.AnalyticsEvent
import app.ui.DisposableHolder

class ContentsViewModel2 @Inject constructor(
        contentsManager: ContentsStore,
        private val analyticsManager: AnalyticsManager
) : DisposableHolder() {

    /**
     * Keeps only the second value; the cast holds here because R and T2 are both ContentsBookItem.
     */
    private class ContentsCombiner<T1 : Any, T2 : Any, R : Any> : io.reactivex.functions.BiFunction<T1, T2, R> {
        @Suppress("UNCHECKED_CAST") // T1 is ignore.
        override fun apply(t1: T1, t2: T2): R = t2 as R
    }

    private val unitSubject = BehaviorSubject.createDefault(Unit)
    val items = contentsManager.items

    init {
        // unitSubject starts with a value, so the first combination fires on the first item, and
        // skip drops it. Example: item A arrives, no event; reload() sends A; item B sends B.
        val disposable = Observable.combineLatest(
                unitSubject,
                contentsManager.items,
                ContentsCombiner<Unit, ContentsBookItem, ContentsBookItem>()
        )
                .skip(1L) // Skip initialize.
                .subscribe { sendShownEvent(it.title) }
        disposable.addTo(disposables)
    }

    private fun sendShownEvent(screen: String) {
        val event = AnalyticsEvent.FACTORY.create(
                AnalyticsEvent.Contents.SCREEN,
                AnalyticsEvent.Action.SHOW,
                screen
        )
        analyticsManager.track(event)
    }

    /**
     * Only re-sends the shown event for the latest item; it fetches nothing.
     */
    fun reload() {
        unitSubject.onNext(Unit)
    }
}
