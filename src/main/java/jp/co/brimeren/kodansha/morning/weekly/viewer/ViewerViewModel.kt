/*
 * Bridges the manager's showable stream into LiveData for the activity, and forwards visibility
 * reports and orientation refreshes to the use case.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel

abstract class ViewerViewModel(
    private val useCase: ViewerUseCase
) : ViewModel(useCase) {

    val uiShowable = MutableLiveData<Boolean>()

    init {
        disposables.addAll(useCase.uiShowable.subscribe {
            // postValue is needed because emissions can arrive off the main thread. The
            // subscription is kept in disposables.
            uiShowable.postValue(it)
        })
    }

    /**
     * Runs on ON_CREATE of whichever lifecycle this object observes, and refreshes the orientation
     * once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getOrientation() {
        useCase.updateOrientation()
    }

    fun setUiVisible(visible: Boolean) {
        useCase.setUiShowable(visible)
    }

}
