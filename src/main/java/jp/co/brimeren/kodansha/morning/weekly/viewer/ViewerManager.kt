/*
 * Singleton viewer state shared across screens: screen orientation, current page and whether the
 * UI is showable. Each value lives in a BehaviorSubject, so new subscribers get the latest value,
 * and is exposed through subscribeOnIo. A 4-second auto-hide timer first shows the UI and then
 * hides it. The timer is suspended while any ControlReason is active. The viewer type is read from
 * and written to the repository.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer

import app.ext.subscribeOnIo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerContentType
import app.screen.Orientation

@Singleton
class ViewerManager @Inject constructor(
    private val viewerRepository: ViewerRepository,
    private val androidManager: AndroidManager
) {

    /**
     * While a reason is set active, the auto-hide timer stays cancelled, so the UI is not hidden
     * automatically.
     */
    enum class ControlReason {
        SEEK, INDUCTION
    }

    var viewerType: ViewerContentType
        get() = viewerRepository.viewerType
        set(value) {
            viewerRepository.viewerType = value
        }

    val orientationObservable: Observable<Orientation>
        get() = orientation

    val pageObservable: Observable<Int>
        get() = pageChanges

    /**
     * Null until setPage has been called once.
     */
    val page: Int?
        get() = pageSubject.value

    val uiShowableObservable: Observable<Boolean>
        get() = uiShowable

    fun updateOrientation() {
        orientationSubject.onNext(androidManager.getScreenOrientation())
    }

    /**
     * The timer changes only when the "no active reason" state flips. Example: with an empty map,
     * setting SEEK to true turns that state from true to false and cancels the timer. Setting SEEK
     * to true again returns early. Setting SEEK to false restarts the timer, which also shows the
     * UI.
     */
    fun setHideReason(type: ControlReason, active: Boolean) {
        val wasActive = noReasonActive(hideReasons)
        hideReasons[type] = active
        val noReasonActive = noReasonActive(hideReasons)
        if (wasActive == noReasonActive) {
            return
        }
        if (noReasonActive) {
            startUiAutoHide()
        } else {
            cancelAutoHide()
        }
    }

    private val orientationSubject: BehaviorSubject<Orientation> = BehaviorSubject.create()
    private val pageSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    private val uiShowableSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * distinctUntilChanged drops a repeated orientation, such as portrait reported twice.
     */
    private val orientation: Observable<Orientation> = orientationSubject
        .distinctUntilChanged()
        .subscribeOnIo()
    /**
     * Pages are not deduplicated, so setting the same page again emits it again.
     */
    private val pageChanges: Observable<Int> = pageSubject.subscribeOnIo()
    private val uiShowable: Observable<Boolean> = uiShowableSubject
        .distinctUntilChanged()
        .subscribeOnIo()
    /**
     * A reason that has never been set counts as inactive.
     */
    private val hideReasons = mutableMapOf<ControlReason, Boolean>()

    fun toggleUi() {
        // Null, meaning nothing has been emitted yet, counts as hidden, so the first toggle shows
        // the UI.
        setUiShowable(uiShowableSubject.value != true)
    }

    fun setPage(pageIndex: Int) {
        pageSubject.onNext(pageIndex)
    }

    /**
     * If visible and no reason is active, the timer restarts. In every other case it is cancelled.
     */
    fun onUiShowableChanged(visible: Boolean) {
        if (visible && noReasonActive(hideReasons)) {
            startUiAutoHide()
        } else {
            cancelAutoHide()
        }
    }

    private fun noReasonActive(list: MutableMap<ControlReason, Boolean>): Boolean {
        // True for an empty map or when every stored flag is false.
        return list.isEmpty() || list
            .map { it.value }
            .all { it.not() }
    }

    private fun cancelAutoHide() {
        autoHideTimer.dispose()
    }

    private fun startUiAutoHide() {
        // The previous timer is disposed first so only one runs. doOnSubscribe emits true
        // immediately, so starting the timer also shows the UI, and false follows after 4 seconds.
        autoHideTimer.dispose()
        autoHideTimer = Completable
            .timer(4, TimeUnit.SECONDS)
            .doOnSubscribe { uiShowableSubject.onNext(true) }
            .subscribe {
                uiShowableSubject.onNext(false)
            }
    }

    fun setUiShowable(visible: Boolean) {
        uiShowableSubject.onNext(visible)
    }

    /**
     * Starts as an empty disposable, so disposing it before the first timer has no effect.
     */
    private var autoHideTimer: Disposable = Disposables.empty()

}
