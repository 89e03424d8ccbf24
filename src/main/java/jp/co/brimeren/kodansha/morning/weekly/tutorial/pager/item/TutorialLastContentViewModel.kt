/*
 * Keeps the last tutorial page's content plus three separate event triggers. setLastContent stores
 * the content, and fireFirst, fireSecond and fireThird each push Unit into their own trigger, so
 * an observer tells the actions apart only by which event stream emits.
 */
package jp.co.brimeren.kodansha.morning.weekly.tutorial.pager.item

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.tutorial.ui.TutorialDependencies
import livedata.EventLiveData
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialContent

class TutorialLastContentViewModel @Inject constructor(
    useCase: TutorialDependencies,
) : ViewModel(useCase) {

    private val mutableLastContent = MutableLiveData<TutorialContent.Last>()
    private val firstTrigger = EventLiveData<Unit>()
    private val secondTrigger = EventLiveData<Unit>()
    private val thirdTrigger = EventLiveData<Unit>()

    /**
     * Each trigger is exposed only as read-only LiveData, so emissions come solely through the
     * fire methods.
     */
    val lastContent: LiveData<TutorialContent.Last> = mutableLastContent
    val firstEvent: LiveData<Unit> = firstTrigger
    val secondEvent: LiveData<Unit> = secondTrigger
    val thirdEvent: LiveData<Unit> = thirdTrigger

    fun setLastContent(content: TutorialContent.Last) {
        mutableLastContent.value = content
    }

    fun fireFirst() {
        firstTrigger.value = Unit
    }

    fun fireThird() {
        thirdTrigger.value = Unit
    }

    fun fireSecond() {
        secondTrigger.value = Unit
    }
}
