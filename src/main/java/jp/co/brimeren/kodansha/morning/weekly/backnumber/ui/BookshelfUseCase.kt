package jp.co.brimeren.kodansha.morning.weekly.backnumber.ui

import analytics.AnalyticsManager
import android.annotation.SuppressLint
import app.bookshelf.BookshelfViewModel2
import app.bookshelf.ViewType
import c7.a
import e7.b_2
import analytics.AnalyticsEvent
import f6.p_2
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignStore
import jp.co.brimeren.kodansha.morning.weekly.manager.PreferenceInputManager
import jp.co.brimeren.kodansha.morning.weekly.story.document.DocumentStore
import status.StatusUseCase
import uf.d
import app.ui.DisposableHolder

class BookshelfUseCase @Inject constructor(
    statusUseCase: StatusUseCase,
    private val storyDocumentsManager: DocumentStore,
    private val campaignManager: CampaignStore,
    private val bookshelfManager: BookshelfViewModel2,
    private val analyticsManager: AnalyticsManager,
    private val haishinPasswordManager: PreferenceInputManager
) : DisposableHolder() {

    /**
     * Written from viewModeStream. While it is null, toggleViewMode does nothing.
     */
    private var selectedViewMode: ViewType? = null

    private val shownEvents = b_2.k0<Unit>()
    private val validationSubject = b_2.k0<Boolean>()

    val viewModeStream: p_2<ViewType> = bookshelfManager.viewType
        .q { selectedViewMode = it }

    val statusStream = statusUseCase.isLoggedIn().d()

    val errorStream = p_2.M(
        bookshelfManager.errors,
        storyDocumentsManager.error,
        campaignManager.errors
    )

    /**
     * The count is stories plus campaigns. For example, 2 story documents and 1 campaign give 3,
     * which shows the banner list.
     */
    val itemCountStream: p_2<Int> = c7.c_2.a(
        storyDocumentsManager.items,
        campaignManager.campaignList
    ).K { it.first.size + it.second.size }
        .m()

    val validationStream: p_2<Boolean> = validationSubject

    init {
        // Send a shown event with the current view type, skipping the first one
        val disposable = p_2.h(
            shownEvents,
            bookshelfManager.viewType,
            k6.c_2 { _: Unit, viewType: ViewType -> viewType })
            .a0(1L)
            .V { sendShownEvent2(it) }
        disposable.a(disposables)
    }

    /**
     * Refreshes all three sources, so the item count and the book list both update.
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
        // Unlike refreshBookshelf, this calls showAll() rather than reload().
        bookshelfManager.showAll()
    }

    /** Emit show event when call `onResume` in the activity */
    fun emitShownEvent() {
        shownEvents.e(Unit)
    }

    /** Toggle between list and grid view mode */
    fun toggleViewMode() {
        // The current mode is passed in, and bookshelfManager switches away from it.
        selectedViewMode?.let { bookshelfManager.toggleViewType(it) }
    }

    @SuppressLint("CheckResult")
    fun verifyHaishinPassword() {
        haishinPasswordManager.observeReady()
            .u {
                // observeReady() gives true when ready, so the value is inverted: not ready means
                // validation is required.
                validationSubject.e(!it)
            }
    }

    /**
     * The event label is the enum name, LIST or GRID.
     */
    private fun sendShownEvent2(viewType: ViewType) {
        val event = AnalyticsEvent.create(
            AnalyticsEvent.Category.SCREEN,
            AnalyticsEvent.Action.SHOW,
            viewType.name
        )
        analyticsManager.send(event)
    }
}
