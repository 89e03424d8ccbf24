/*
 * Feeds the viewer's seek bar from the use case: contentsSize becomes the bar maximum, and the
 * current page, clamped below contentsSize, always updates pageValue but updates pendingPageValue
 * only when no drag is in progress. Seek bar callbacks flow back to the use case, so a drag pauses
 * pending updates and user moves jump straight to the page.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.control

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.Observables
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import app.model.story.StoryPages

abstract class ViewerControlViewModel(
    private val useCase: ViewerControlUseCase<StoryPages>
) : ViewModel(useCase), ViewerControlCallbacks {


    //region Streams
    private val contentsSize = useCase.pages
        .map { it.contentsSize }

    // The current page is clamped to the last page.
    private val currentPage =
        Observables.combineLatest(contentsSize, useCase.progress)
            .map { if (it.second >= it.first) it.first - 1 else it.second }

    //endregion

    //region Variables
    val progressValue = MutableLiveData<Int>()
    val pageValue = MutableLiveData<Int>()
    val pendingPageValue = MutableLiveData<Int>()
    private var paused = false
    //endregion

    //region Override functions
    override fun stopSeeking() {
        paused = false
        useCase.seek(false)
    }

    override fun startSeeking() {
        paused = true
        useCase.seek(true)
    }

    override fun onUserProgress(progress: Int, fromUser: Boolean) {
        // Programmatic setProgress calls report fromUser false, so pushing pageValue into the bar
        // does not trigger another seek.
        if (fromUser) {
            useCase.seekTo(progress)
        }
    }
    //endregion


    init {
        disposables.addAll(
            contentsSize.subscribe { progressValue.postValue(it) },


            currentPage.subscribe { progress ->
                pageValue.postValue(progress)

                // While the thumb is held, pendingPageValue keeps its pre-drag value; pageValue
                // still follows every page change.
                if (!paused) {
                    pendingPageValue.postValue(progress)
                }
            }
        )
    }
}
