package app.page

import app.ui.DisposableHolder
import io.reactivex.Observable
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager

/**
 * Feeds a viewer pager: the pages with the index to open them at, the page the viewer moves to, and
 * the errors. T is the page collection, U the kind of page it holds.
 */
abstract class PagesPresenter<T : PageCollection<*>, U : PageItem>(
    private val viewerManager: ViewerManager
) : DisposableHolder() {

    abstract val pagesStream: Observable<T>

    abstract val pageIndexStream: Observable<Int>

    abstract val errorStream: Observable<Throwable>

    val pageIndex: Observable<Int> = viewerManager.pageObservable

    fun setPage(page: Int) {
        viewerManager.setPage(page)
    }

    /**
     * A tap that turns no page shows or hides the viewer's controls.
     */
    fun reset() {
        viewerManager.toggleUi()
    }
}
