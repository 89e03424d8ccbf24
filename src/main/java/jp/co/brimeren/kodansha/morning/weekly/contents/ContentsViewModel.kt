/*
 * Copies useCase.items into the items LiveData with postValue, so values emitted on any thread
 * reach observers on the main thread. It asks the use case to reload on every ON_RESUME and keeps
 * the subscription in the base class's disposables.
 */
package jp.co.brimeren.kodansha.morning.weekly.contents

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel

/**
 * 目次リストViewModel
 */
class ContentsViewModel @Inject constructor(
    private val useCase: ContentsViewModel2
) : ViewModel(useCase) {

    val items = MutableLiveData<ContentsBookItem>()

    init {
        useCase.items.subscribe(items::postValue).addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setShown() {
        useCase.reload()
    }
}
