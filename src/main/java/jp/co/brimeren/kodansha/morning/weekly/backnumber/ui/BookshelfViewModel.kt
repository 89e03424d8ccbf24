package jp.co.brimeren.kodansha.morning.weekly.backnumber.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import app.ext.toLiveData
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import livedata.EventLiveData

/**
 * A [ViewModel] provides data to the [BookshelfActivity]
 * and handles actions from the user.
 */
class BookshelfViewModel @Inject constructor(
    private val useCase: BookshelfUseCase
) : ViewModel(useCase) {

    /**
     * refreshSignal is set with setValue, which must run on the main thread. Errors use postValue,
     * which may be called from any thread.
     */
    private val refreshSignal = EventLiveData<Unit>()
    private val errorSubject = EventLiveData<Throwable>()

    val viewModeData = useCase.viewModeStream.toLiveData()
    val itemCount = useCase.itemCountStream.toLiveData()
    val isReady = useCase.statusStream.toLiveData()
    val refreshEvents: LiveData<Unit> = refreshSignal
    val errors: LiveData<Throwable> = errorSubject
    val validationRequired = useCase.validationStream.toLiveData()

    init {
        disposables.addAll(
            useCase.errorStream.subscribe { errorSubject.postValue(it) }
        )
    }

    /**
     * Emit the event that opens the subscription screen
     */
    open fun refresh() {
        refreshSignal.value = Unit
    }

    /** Reload user's book list. */
    fun reload() {
        useCase.reloadBookshelf()
    }

    /** Toggle between list and grid view mode */
    fun toggleViewMode() {
        useCase.toggleViewMode()
    }

    /** Emit show event when call `onResume` in the activity */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setShown() {
        useCase.emitShownEvent()
    }

    /** Refresh stories, campaigns and bookshelf. */
    fun load() {
        useCase.refreshAll()
    }

    /**
     * Like setShown, this runs on every resume, so the password check repeats each time the screen
     * comes back.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun verifyHaishinPassword() {
        useCase.verifyHaishinPassword()
    }
}
