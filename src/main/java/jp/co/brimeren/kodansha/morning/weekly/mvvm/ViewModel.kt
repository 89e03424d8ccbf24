/*
 * Base view model that observes a lifecycle. When the owner reaches ON_DESTROY, it clears the
 * subscriptions that subclasses add to disposables and disposes the use case.
 */
package jp.co.brimeren.kodansha.morning.weekly.mvvm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import usecase.UseCase

/**
 * ViewModelクラス
 *
 * @property useCase [UseCase] UseCaseクラス
 */
abstract class ViewModel(private val useCase: UseCase): LifecycleObserver {

    /**
     * 購読を集約するコンポジット
     */
    protected val disposables = CompositeDisposable()

    /**
     * ViewModelを破棄する
     *
     * ViewのOnDestroyで呼ばれる
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // clear disposes the current subscriptions but leaves the composite usable for new
        // additions.
        disposables.clear()
        useCase.dispose()
    }
}
