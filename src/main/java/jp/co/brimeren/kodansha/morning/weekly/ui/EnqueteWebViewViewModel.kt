/*
 * Backs a web view screen that shows one enquete form. Calling initialize with an id starts
 * loading that enquete, and the latest value is exposed as a state flow. Web view callbacks update
 * the loading and error state and emit one-shot events for the UI to collect. Completing the form
 * first submits an answer for the loaded enquete and then emits the completion event. As a
 * lifecycle observer, it records a screen event each time its owner resumes.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.enquete.Enquete
import enquete.EnqueteUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import repro.ReproTracker

class EnqueteWebViewViewModel @Inject constructor(
    private val enquetes: EnqueteUseCase
) : ViewModel(), DefaultLifecycleObserver {

    private val enqueteIdStream = MutableStateFlow<Enquete.Id?>(null)
    private val loadingStream = MutableStateFlow(false)
    private val errorStream = MutableStateFlow(false)

    /**
     * Completed replays its last event to a later collector. The others have no replay or buffer,
     * so an event emitted while nothing collects is dropped, and the UI must already be collecting.
     */
    private val completedEvents = MutableSharedFlow<Unit>(replay = 1)
    private val canceledEvents = MutableSharedFlow<Unit>()
    private val webViewErrorEvents = MutableSharedFlow<Unit>()
    private val formShownEvents = MutableSharedFlow<Unit>()

    /**
     * The flow ignores the initial null id. When a new id arrives, flatMapLatest cancels the
     * stream for the previous id. Eagerly starts collecting at construction, so enquete stays null
     * until an id is set and the use case emits a value.
     */
    private val enqueteFlow =
        enqueteIdStream
            .filterNotNull()
            .flatMapLatest { id -> enquetes.getEnquete(id) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = null
            )

    val enquete: StateFlow<Enquete?> = enqueteFlow
    val loadingFlow: StateFlow<Boolean> = loadingStream
    val errorFlow: StateFlow<Boolean> = errorStream
    val completedFlow: SharedFlow<Unit> = completedEvents
    val canceledFlow: SharedFlow<Unit> = canceledEvents
    val webViewErrorFlow: SharedFlow<Unit> = webViewErrorEvents
    val formShownFlow: SharedFlow<Unit> = formShownEvents

    override fun onResume(owner: LifecycleOwner) {
        ReproTracker.track("screen_enquete_form")
    }

    init {
        viewModelScope.launch {
            // A StateFlow skips equal values that arrive in a row. So an unchanged enquete with
            // isTarget false emits formShownEvents only once.
            enquete.collect { enquete ->
                if (enquete != null && !enquete.isTarget) {
                    formShownEvents.emit(Unit)
                }
            }
        }
    }

    fun initialize(id: Int) {
        viewModelScope.launch {
            enqueteIdStream.value = Enquete.Id(id)
        }
    }

    fun onEnqueteCanceled() {
        viewModelScope.launch {
            canceledEvents.emit(Unit)
        }
    }

    fun onEnqueteCompleted() {
        viewModelScope.launch {
            // If no enquete has loaded yet, nothing is submitted, but completion is still emitted.
            // The emit waits until submitAnswer returns.
            enquete.value?.let {
                enquetes.submitAnswer(it.id.value)
            }
            completedEvents.emit(Unit)
        }
    }

    fun onWebViewError() {
        viewModelScope.launch {
            // The error flag stays true until onWebViewLoadFinished clears it.
            // onWebViewLoadStarted leaves it unchanged.
            loadingStream.value = false
            errorStream.value = true
            webViewErrorEvents.emit(Unit)
        }
    }

    fun onWebViewLoadFinished() {
        viewModelScope.launch {
            loadingStream.value = false
            errorStream.value = false
        }
    }

    fun onWebViewLoadStarted() {
        viewModelScope.launch {
            loadingStream.value = true
        }
    }
}
