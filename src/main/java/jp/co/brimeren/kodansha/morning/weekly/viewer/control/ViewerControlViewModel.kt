package jp.co.brimeren.kodansha.morning.weekly.viewer.control

import androidx.lifecycle.e0_2
import c7.c_2
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import app.model.story.StoryPages

abstract class ViewerControlViewModel(
    private val useCase: ViewerControlUseCase<StoryPages>
) : ViewModel(useCase), ViewerControlCallbacks {


    //region Streams
    private val contentsSize = useCase.pages
        .K { it.contentsSize }

    // The current page is clamped to the last page.
    private val currentPage =
        c_2.a(contentsSize, useCase.progress)
            .K { if (it.second >= it.first) it.first - 1 else it.second }

    //endregion

    //region Variables
    val progressValue = e0_2<Int>()
    val pageValue = e0_2<Int>()
    val pendingPageValue = e0_2<Int>()
    private var paused = false
    //endregion

    //region Override functions
    override fun stopSeeking() {
        paused = false
        useCase.seek(true)
    }

    override fun startSeeking() {
        // Set before seeking so the currentPage subscriber skips pendingPageValue for the whole
        // drag.
        paused = true
        useCase.seek(false)
    }

    override fun onUserProgress(progress: Int, fromUser: Boolean) {
        if (fromUser) {
            useCase.seekTo(progress)
        }
    }
    //endregion


    init {
        disposables.f(
            contentsSize.V { progressValue.m(it) },


            currentPage.V { progress ->
                pageValue.m(progress)

                // While the user drags the bar, pendingPageValue is held so the thumb is not
                // pulled back to the reader's page. pageValue still takes every change.
                if (!paused) {
                    pendingPageValue.m(progress)
                }
            }
        )
    }
}
