/*
 * Gathers the bookshelf's streams from the document, campaign and bookshelf stores for
 * BookshelfViewModel and passes its refresh, reload and toggle actions on to them. The view mode
 * stream also caches the latest type so that toggleViewMode can hand it back to BookshelfManager.
 * Screen-shown signals are paired with the view type to send analytics, and the password manager's
 * ready state is turned into a validation flag. The subscription made in init is held in the
 * inherited disposables.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.ui

import analytics.AnalyticsManager
import android.annotation.SuppressLint
import app.bookshelf.BookshelfManager
import app.bookshelf.ViewType
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import analytics.AnalyticsEvent
import io.reactivex.Observable
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignStore
import jp.co.brimeren.kodansha.morning.weekly.manager.PreferenceInputManager
import jp.co.brimeren.kodansha.morning.weekly.story.document.DocumentStore
import status.StatusUseCase
import kotlinx.coroutines.rx2.asObservable
import app.ui.DisposableHolder

class BookshelfUseCase @Inject constructor(
    statusUseCase: StatusUseCase,
    private val storyDocumentsManager: DocumentStore,
    private val campaignManager: CampaignStore,
    private val bookshelfManager: BookshelfManager,
    private val analyticsManager: AnalyticsManager,
    private val haishinPasswordManager: PreferenceInputManager
) : DisposableHolder() {

    /**
     * Set only by viewModeStream's doOnNext, so it stays null, and toggleViewMode does nothing,
     * until that stream is subscribed and has emitted.
     */
    private var selectedViewMode: ViewType? = null

    private val shownEvents = PublishSubject.create<Unit>()
    private val validationSubject = PublishSubject.create<Boolean>()

    val viewModeStream: Observable<ViewType> = bookshelfManager.viewType
        .doOnNext { selectedViewMode = it }

    val statusStream = statusUseCase.isLoggedIn().asObservable()

    val errorStream = Observable.merge(
        bookshelfManager.errors,
        storyDocumentsManager.getError(),
        campaignManager.errors
    )

    /**
     * combineLatest waits until both the documents and the campaign list have emitted; for
     * example, 3 documents and 2 campaigns give 5, and distinctUntilChanged drops a repeated 5.
     */
    val itemCountStream: Observable<Int> = io.reactivex.rxkotlin.Observables.combineLatest(
        storyDocumentsManager.getItems(),
        campaignManager.campaignList
    ).map { it.first.size + it.second.size }
        .distinctUntilChanged()

    val validationStream: Observable<Boolean> = validationSubject

    init {
        // Send a shown event with the current view type, skipping the first one
        val disposable = Observable.combineLatest(
            shownEvents,
            bookshelfManager.viewType,
            io.reactivex.functions.BiFunction { _: Unit, viewType: ViewType -> viewType })
            .skip(1L)
            .subscribe { sendShownEvent2(it) }
        disposable.addTo(disposables)
    }

    /**
     * Documents, then campaigns, then the bookshelf; each call only triggers a refresh in its own
     * store.
     */
    fun refreshAll() {
        refreshStories()
        refreshCampaigns()
        refreshBookshelf()
    }

    /** Refresh the story documents */
    private fun refreshStories() {
        storyDocumentsManager.setRefreshing()
    }

    private fun refreshCampaigns() {
        campaignManager.refresh()
    }

    /** Reload book list */
    private fun refreshBookshelf() {
        bookshelfManager.reload()
    }

    /** Reload book list */
    fun reloadBookshelf() {
        bookshelfManager.showAll()
    }

    /** Emit show event when call `onResume` in the activity */
    fun emitShownEvent() {
        shownEvents.onNext(Unit)
    }

    /** Toggle between list and grid view mode */
    fun toggleViewMode() {
        selectedViewMode?.let { bookshelfManager.toggleViewType(it) }
    }

    @SuppressLint("CheckResult")
    fun verifyHaishinPassword() {
        // A ready value of false means validation is required, so the subject emits true; as a
        // PublishSubject it reaches only observers subscribed at that moment.
        haishinPasswordManager.observeReady()
            .subscribe {
                validationSubject.onNext(!it)
            }
    }

    /**
     * The event label is the enum constant's name, such as LIST or GRID.
     */
    private fun sendShownEvent2(viewType: ViewType) {
        val event = AnalyticsEvent.create(
            AnalyticsEvent.Contents.SCREEN,
            AnalyticsEvent.Action.SHOW,
            viewType.name
        )
        analyticsManager.track(event)
    }
}
