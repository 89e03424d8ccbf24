/*
 * Records consent through the use case, then emits a one-shot event on a shared flow that the
 * terms activity collects.
 */
package jp.co.brimeren.kodansha.morning.weekly.termsofuse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

class TermsOfUseViewModel @Inject constructor(private val useCase: TermsOfUseUseCase) : ViewModel() {

    private val consentEvents = MutableSharedFlow<Unit>()
    val consentFlow: SharedFlow<Unit> = consentEvents

    /**
     * Consent is saved synchronously before the event is emitted, so the stored date exists once
     * the screen closes.
     */
    fun onClickConsent() {
        useCase.recordConsent()
        viewModelScope.launch {
            consentEvents.emit(Unit)
        }
    }
}
