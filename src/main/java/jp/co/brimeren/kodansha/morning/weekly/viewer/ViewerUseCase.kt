/*
 * Base for viewer use cases. It forwards orientation refreshes and UI visibility reports to the
 * shared ViewerManager and exposes its deduplicated showable stream.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer

import io.reactivex.Observable
import app.ui.DisposableHolder

abstract class ViewerUseCase(private val viewerManager: ViewerManager) : DisposableHolder() {

    fun updateOrientation() {
        viewerManager.updateOrientation()
    }

    fun setUiShowable(visible: Boolean) {
        // Goes to onUiShowableChanged, which only drives the auto-hide timer and does not emit a
        // new value.
        viewerManager.onUiShowableChanged(visible)
    }

    val uiShowable: Observable<Boolean> = viewerManager.uiShowableObservable

}
