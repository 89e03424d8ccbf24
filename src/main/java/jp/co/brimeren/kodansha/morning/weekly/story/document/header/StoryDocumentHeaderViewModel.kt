/*
 * Gives the story document header screen LiveData drawn from the injected StoryHeaderViewModel use
 * case, and passes taps back to it. The document and the paid flag are both mapped from the same
 * documentItem stream, while the last read story comes from storyItem. The read and description
 * handlers do their action first, then send a tap analytics event.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document.header

import analytics.AnalyticsEvent.Action
import analytics.AnalyticsEvent.Contents
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ext.toLiveData
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument.SeriesId
import app.story.Story.StoryId
import app.model.author.StoryHeaderViewModel

class StoryDocumentHeaderViewModel @Inject constructor(
    private val useCase: StoryHeaderViewModel
) : ViewModel(useCase) {

    val document: LiveData<StoryDocument> = useCase.documentItem.map {
        it.document
    }.toLiveData()
    val lastReadStory: LiveData<StoryId> = useCase.storyItem.toLiveData()
    /**
     * This is true only for PAID_USER_ENABLE, so a PAID_USER_DISABLE status maps to false.
     */
    private val isPaid: LiveData<Boolean> = useCase.documentItem.map {
        it.status.userStatus.isPaid()
    }.toLiveData()
    /**
     * It starts as false. postValue lets the click handler set it from any thread, and observers
     * see the change later on the main thread.
     */
    val descriptionOpened: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }

    fun onReadClicked() {
        useCase.selectCurrentStory()
        useCase.sendAnalyticsEvent(Contents.READ, Action.TAP)
    }

    fun onDescriptionClicked() {
        this.descriptionOpened.postValue(true)
        useCase.sendAnalyticsEvent(Contents.DESCRIPTION_OPEN, Action.TAP)
    }

    /**
     * This only forwards the chosen series and sends no analytics event.
     */
    fun onSeriesSelected(value: SeriesId) {
        useCase.selectSeries(value)
    }
}
