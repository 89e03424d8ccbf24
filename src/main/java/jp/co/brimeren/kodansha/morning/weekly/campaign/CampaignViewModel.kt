/*
 * Turns the use case's Rx streams into LiveData for the campaign screen, and sends errors and
 * subscription prompts as one-shot events.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import app.ext.toLiveData
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import livedata.EventLiveData

class CampaignViewModel @Inject constructor(private val useCase: CampaignUseCase) :
    ViewModel(useCase) {
    /**
     * One-shot event holder feeding shownEventsLive.
     */
    private val shownEvents = EventLiveData<Unit>()
    private val errorEvents = EventLiveData<Throwable>()

    /**
     * キャンペーン.
     */
    val campaign: LiveData<Campaign> = useCase.campaign.toLiveData()

    /**
     * ロード中か.
     */
    val loading: LiveData<Boolean> = useCase.loading.toLiveData()

    /**
     * 購読可能か.
     */
    val subscribed: LiveData<Boolean> = useCase.available.toLiveData()

    /**
     * 購読表示イベント.
     */
    val shownEventsLive: LiveData<Unit> = shownEvents

    /**
     * エラーイベント.
     */
    val errorsLive: LiveData<Throwable> = errorEvents

    init {
        // postValue can be called from any thread, so the error stream may emit off the main
        // thread. The subscription is disposed with the ViewModel's disposables.
        disposables.addAll(useCase.errors.subscribe {
            errorEvents.postValue(it)
        })
    }

    fun load(campaignId: Campaign.Id) {
        useCase.selectCampaign(campaignId)
    }

    fun emitShown() {
        // Direct value assignment, so this must be called on the main thread.
        shownEvents.value = Unit
    }

    /**
     * Runs on each ON_RESUME of a lifecycle this object observes, so the data is reloaded every
     * time the screen returns to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setShown() {
        useCase.reload()
    }
}
