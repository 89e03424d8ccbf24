/*
 * Turns viewer state and taps into one-shot UI events. As a lifecycle observer, each onStart
 * checks the current book and emits on the free-book flow when that book is free and the
 * solicitation condition holds. An agreement tap is tracked and then emitted on the agreement
 * flow. Both flows keep no replay, so only collectors already subscribed receive an emission.
 */
package jp.co.brimeren.kodansha.morning.weekly.solicitation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import repro.ReproTracker
import solicitation.SolicitationCondition

class SolicitationViewModel @Inject constructor(
    private val viewers: ViewerManager,
    private val solicitations: SolicitationCondition
) :
    ViewModel(), DefaultLifecycleObserver {

    private val freeBookEvents = MutableSharedFlow<Unit>()
    private val agreementEvents = MutableSharedFlow<Unit>()

    val freeBookEventFlow: SharedFlow<Unit>
        get() = freeBookEvents

    val agreementEventFlow: SharedFlow<Unit>
        get() = agreementEvents

    fun onSolicitationAgreed() {
        ReproTracker.trackWithSuffix("button_register_d", "viewer")
        viewModelScope.launch { agreementEvents.emit(Unit) }
    }

    override fun onStart(owner: LifecycleOwner) {
        viewModelScope.launch {
            // When no book is loaded yet, the check ends quietly and nothing is emitted.
            val book = viewers.bookFlow.value ?: return@launch
            if (book.isFree && solicitations.isSatisfied()) {
                freeBookEvents.emit(Unit)
            }
        }
    }
}
