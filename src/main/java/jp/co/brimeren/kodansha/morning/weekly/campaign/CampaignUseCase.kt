/*
 * Exposes one campaign's data, its loading flag, its errors and the login state as Rx streams, and
 * records one analytics screen view. A selected id goes into a BehaviorSubject that the store's
 * campaign map is looked up by, and the store is asked to load that id. The screen-view log in
 * init waits for both a campaign and a reload signal. Subscriptions made here are held in the
 * inherited disposables.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign

import analytics.AnalyticsManager
import analytics.AnalyticsEvent
import app.ext.lookupByKeys
import app.ui.DisposableHolder
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import javax.inject.Inject
import status.StatusUseCase
import kotlinx.coroutines.rx2.asObservable

class CampaignUseCase @Inject constructor(
    statusUseCase: StatusUseCase,
    private val campaignManager: CampaignStore,
    private val analyticsManager: AnalyticsManager
) : DisposableHolder() {

    private val reloadSubject = PublishSubject.create<Unit>()
    /**
     * A BehaviorSubject keeps the latest id, so a subscriber that arrives after selectCampaign
     * still gets the current key.
     */
    private val campaignIdSubject = BehaviorSubject.create<Campaign.Id>()

    private val campaignState = campaignManager.campaignMap
        .lookupByKeys(campaignIdSubject)

    private val loadingState = campaignManager.loading

    private val availableState = statusUseCase.isLoggedIn().asObservable()

    private val errorState = campaignManager.errors

    /**
     * combineLatest emits nothing until reload() has been called at least once and a campaign
     * exists. take(1) then ends the subscription, so later reloads or selections log nothing more.
     */
    init {
        // Logs the screen view once, for the first campaign shown after a reload
        Observables.combineLatest(campaignState, reloadSubject)
            .map { it.first }
            .take(1)
            .subscribe { logEvent(AnalyticsEvent.Contents.SCREEN, AnalyticsEvent.Action.SHOW, it) }
            .addTo(disposables)
    }

    val campaign: Observable<Campaign> get() = campaignState

    val available: Observable<Boolean> get() = availableState

    val errors: Observable<Throwable> get() = errorState

    val loading: Observable<Boolean> get() = loadingState

    /**
     * Sets the key that campaign is looked up by, then asks the store to load that id.
     */
    fun selectCampaign(campaignId: Campaign.Id) {
        campaignIdSubject.onNext(campaignId)
        campaignManager.loadCampaign(campaignId)
    }

    /**
     * Only feeds the analytics trigger in init and asks the store for nothing. Once the first
     * screen-view event has been logged, calling it has no effect.
     */
    fun reload() {
        reloadSubject.onNext(Unit)
    }

    /**
     * The event is labelled with the campaign title and sent to the analytics manager.
     */
    private fun logEvent(contents: AnalyticsEvent.Contents, action: AnalyticsEvent.Action, campaign: Campaign) {
        AnalyticsEvent.create(contents, action, campaign.title)
            .let(analyticsManager::track)
    }
}
