/*
 * Tells whether the current story has neighbours and opens one on request. The flags and the
 * cached currentStory both follow useCase.story, so controls enabled by the flags act on the same
 * story.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer.control.jump

import androidx.lifecycle.LiveData
import app.ext.toLiveData
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import analytics.AnalyticsEvent.Action
import analytics.AnalyticsEvent.Contents
import app.story.Story
import app.viewer2.StoryViewerActionController

class StoryViewerJumpControlViewModel @Inject constructor(private val useCase: StoryViewerActionController) : ViewModel(useCase) {

    val hasNextStory: LiveData<Boolean> = useCase.story.map { it.nextStoryId != null }.toLiveData()
    val hasPreviousStory: LiveData<Boolean> = useCase.story.map { it.previousStoryId != null }.toLiveData()

    /**
     * Stays null until useCase.story first emits.
     */
    private var currentStory: Story? = null

    init {
        disposables.addAll(useCase.story.subscribe { currentStory = it })
    }

    fun moveToNext() {
        // Does nothing before the first story arrives or when no next story exists; otherwise
        // opens it and logs the tap.
        currentStory?.nextStoryId?.let {
            useCase.openDocument(it)
            useCase.trackContentAction(Contents.NEXT, Action.TAP)
        }
    }

    fun moveToPrevious() {
        currentStory?.previousStoryId?.let {
            useCase.openDocument(it)
            useCase.trackContentAction(Contents.PREVIOUS, Action.TAP)
        }
    }

}
