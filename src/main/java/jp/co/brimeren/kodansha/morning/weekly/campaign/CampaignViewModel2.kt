package jp.co.brimeren.kodansha.morning.weekly.campaign

import analytics.AnalyticsManager
import analytics.event.AnalyticsEvent
import app.ext.lookupByKeys
import app.ui.DisposableHolder
import c7.a
import c7.c_2
import e7.a_2
import e7.b_2
import f6.p_2
import javax.inject.Inject
import status.StatusUseCase
import uf.d

class CampaignViewModel2 @Inject constructor(
    statusUseCase: StatusUseCase,
    private val campaignManager: CampaignStore,
    private val analyticsManager: AnalyticsManager
) : DisposableHolder() {

    private val reloadSubject = b_2.k0<Unit>()
    private val campaignIdSubject = a_2.k0<Campaign.Id>()

    /**
     * Tracks the campaignMap entry for the most recently selected id.
     */
    private val campaignState = campaignManager.campaignMap
        .lookupByKeys(campaignIdSubject)

    private val loadingState = statusUseCase.isLoggedIn().d()

    private val availableState = campaignManager.loading

    private val errorState = campaignManager.errors

    init {
        // Logs the screen view once, for the first campaign shown after a reload
        c_2.a(campaignState, reloadSubject)
            .K { it.first }
            .a0(1)
            .V { logEvent(AnalyticsEvent.Contents.SCREEN, AnalyticsEvent.Action.SHOW, it) }
            .a(disposables)
    }

    val campaign: p_2<Campaign> get() = campaignState

    val available: p_2<Boolean> get() = availableState

    val errors: p_2<Throwable> get() = errorState

    val loading: p_2<Boolean> get() = loadingState

    fun selectCampaign(campaignId: Campaign.Id) {
        // The id is emitted before the load starts, so the lookup key is already set when the
        // store updates.
        campaignIdSubject.e(campaignId)
        campaignManager.loadCampaign(campaignId)
    }

    /**
     * Only signals the screen-view log; it does not start a new load.
     */
    fun reload() {
        reloadSubject.e(Unit)
    }

    /**
     * Builds the event from the campaign and sends it through analyticsManager.
     */
    private fun logEvent(contents: AnalyticsEvent.Contents, action: AnalyticsEvent.Action, campaign: Campaign) {
        AnalyticsEvent.create(contents, action, campaign)
            .let(analyticsManager::send)
    }
}
