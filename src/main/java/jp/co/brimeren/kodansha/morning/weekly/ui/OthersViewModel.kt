/*
 * Backs a screen that logs a view event on every resume and reports outcomes as one-shot Unit
 * events. A restore checks stored purchases, then either signals that there are none, or refreshes
 * the app token and then the status before signalling completion. Failures inside the restore
 * coroutine go to the handler passed to launchCatching, which emits on errors. A web-login request
 * emits only when the status use case reports a logged-in web account.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutine.launchCatching
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import purchase.PurchaseRepository
import repro.ReproTracker
import status.StatusUseCase
import app.token.usecase.TokenUseCase

class OthersViewModel @Inject constructor(
    private val purchases: PurchaseRepository,
    private val tokens: TokenUseCase,
    private val statuses: StatusUseCase,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * These flows have no replay or buffer, so an event emitted while nothing collects is lost,
     * and emit waits for current collectors.
     */
    private val emptyPurchaseEvents = MutableSharedFlow<Unit>()
    private val restoreDoneEvents = MutableSharedFlow<Unit>()
    private val errorEvents = MutableSharedFlow<Unit>()
    private val webLoginEvents = MutableSharedFlow<Unit>()

    val emptyPurchases: SharedFlow<Unit> = emptyPurchaseEvents
    val restoreDone: SharedFlow<Unit> = restoreDoneEvents
    val errors: SharedFlow<Unit> = errorEvents
    val webLogins: SharedFlow<Unit> = webLoginEvents

    override fun onResume(owner: LifecycleOwner) {
        ReproTracker.track("screen_other")
    }

    fun onRestoreAction() {
        viewModelScope.launchCatching({ errorEvents.emit(Unit) }) {
            // With no purchases, the token and status refresh are skipped entirely.
            if (purchases.getPurchases().isEmpty()) {
                emptyPurchaseEvents.emit(Unit)
                return@launchCatching
            }
            // The token is refreshed before the status, and restoreDone follows only if both calls
            // return.
            tokens.refreshAppToken()
            statuses.refreshStatus()
            restoreDoneEvents.emit(Unit)
        }
    }

    fun onWebLogin() {
        viewModelScope.launch {
            // first() reads only the current login state; when it is false, nothing is emitted.
            if (statuses.isLoggedInWebAccount().first()) webLoginEvents.emit(Unit)
        }
    }
}
