/*
 * Keeps the general tutorial page's content in LiveData. setContent replaces the held value, and
 * observers of content receive it along with each later replacement.
 */
package jp.co.brimeren.kodansha.morning.weekly.tutorial.pager.item

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.tutorial.ui.TutorialDependencies
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialContent

class TutorialGeneralContentViewModel @Inject constructor(
    useCase: TutorialDependencies,
) : ViewModel(useCase) {

    private val mutableContent = MutableLiveData<TutorialContent.General>()
    /**
     * Exposed read-only, so only setContent can change the value.
     */
    val content: LiveData<TutorialContent.General> = mutableContent

    fun setContent(content: TutorialContent.General) {
        mutableContent.value = content
    }
}
