/*
 * Drives the tutorial screen by passing its resume lifecycle event to the use case.
 */
package jp.co.brimeren.kodansha.morning.weekly.tutorial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel

/**
 * チュートリアル画面の全体制御.
 *
 * - 閲覧完了を[TutorialUseCase]へ通知する機能提供
 * - 閲覧記録を送信する機能提供
 */
class TutorialViewModel @Inject constructor(
    private val useCase: TutorialUseCase  // 各種処理はUsecaseへ委譲
) : ViewModel(useCase) {

    /**
     * Resume時に閲覧済みフラグを保存し、閲覧記録を送信する.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun sendShownEvent() {
        // This runs on every resume, so the flag is stored again and an event is sent each time
        // the screen comes back.
        useCase.markShown()
        useCase.logScreenShown()
    }
}
