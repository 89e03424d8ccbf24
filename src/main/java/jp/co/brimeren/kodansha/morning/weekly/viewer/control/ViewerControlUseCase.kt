/*
 * Wraps a ViewerManager for the viewer controls: progress mirrors the manager's page stream, seek
 * toggles the SEEK hide reason on or off, and seekTo sets the page directly, while subclasses
 * supply the pages stream.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.control

import io.reactivex.Observable
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager
import paging.Pages
import app.ui.DisposableHolder

abstract class ViewerControlUseCase<out T : Pages>(
        private val viewerManager: ViewerManager
) :
        DisposableHolder() {

    //region Variables
    abstract val pages: Observable<out T>
    val progress: Observable<Int> = viewerManager.pageObservable
    //endregion


    //region ViewerControl functions
    fun seek(pause: Boolean) {
        viewerManager.setHideReason(ViewerManager.ControlReason.SEEK, pause)
    }


    fun seekTo(page: Int) {
        viewerManager.setPage(page)
    }
    //endregion
}
