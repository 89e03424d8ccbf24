/*
 * Drives a web-account login screen: login clears the shown error, raises the loading flag, calls
 * loginWebAccount on the status use case, then signals loginDone, with failures sent to errors.
 * The UI observes loading and errorMessage as state and collects loginDone, errors and backClick
 * as one-shot events.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import status.StatusUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ext.launchWithError

class AuthorizationViewModel @Inject constructor(
    private val statuses: StatusUseCase
) : ViewModel() {

    private val loadingState = MutableStateFlow(false)
    private val errorState = MutableStateFlow<String?>(null)
    /**
     * SharedFlows built with defaults keep no replay, so error and back events emitted while
     * nothing collects are dropped; login-done waits for a collector before it is emitted.
     */
    private val loginDoneEvents = MutableSharedFlow<Unit>()
    private val errorEvents = MutableSharedFlow<Throwable>()
    private val backClickEvents = MutableSharedFlow<Unit>()
    val loading: StateFlow<Boolean> = loadingState
    val errorMessage: StateFlow<String?> = errorState
    val loginDone: SharedFlow<Unit> = loginDoneEvents
    val errors: SharedFlow<Throwable> = errorEvents
    val backClick: SharedFlow<Unit> = backClickEvents

    fun login(code: String) {
        viewModelScope.launchWithError(
            { errorEvents.emit(it) },
            { loadingState.value = false }
        ) {
            // Clearing first means a message set by showError disappears as soon as a new attempt
            // starts.
            errorState.value = null
            loadingState.value = true
            statuses.loginWebAccount(code)
            // This suspends until a collector subscribes. If none ever does, the coroutine waits
            // until viewModelScope is cancelled when the ViewModel is cleared.
            loginDoneEvents.subscriptionCount.first { it > 0 }
            loginDoneEvents.emit(Unit)
        }
    }

    fun showError(message: String) {
        errorState.value = message
    }

    fun onBackClick() {
        viewModelScope.launch {
            // emit is a suspend call, so it needs a coroutine. With no collector at that moment,
            // the back event is lost.
            backClickEvents.emit(Unit)
        }
    }
}
