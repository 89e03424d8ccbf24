package app.viewer

import android.graphics.Bitmap
import app.screen.Orientation
import app.ui.DisposableHolder
import app.util.logError
import app.viewer.page.PageItem
import app.viewer.page.PageView
import c7.a
import f6.p_2
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager

abstract class ViewerPagePresenter<
        T : PageItem,
        U : PageView
        >(private val viewerManager: ViewerManager) : DisposableHolder() {

    private val indexSubject = e7.a_2.k0<Int>()
    private val indexListSubject = e7.a_2.k0<List<Int>>()
    private val errorSubject = e7.b_2.k0<Throwable>()

    val pageIndexes: p_2<List<Int>>
        get() = indexListSubject

    private val errors: p_2<Throwable>
        get() = errorSubject

    fun getCurrentIndex(): Int? = indexSubject.m0()

    abstract fun observePages(): p_2<T>

    abstract fun observeLoading(): p_2<Boolean>

    abstract fun observeBitmap(): p_2<Bitmap>

    // A null index is ignored. Setup runs before the index reaches indexSubject, so the chain from
    // initialize() exists first.
    fun setIndex(index: Int?) {
        if (index == null) return
        if (indexSubject.n0().not()) {
            initialize()
        }
        indexSubject.e(index)
    }

    /**
     * データ状態等のコンテキスト依存によるエラーが発生した場合に呼び出す
     */
    protected fun handleError(throwable: Throwable) {
        logError(throwable)
        errorSubject.e(throwable)
    }

    // Pairs each index with the observed page orientation; the result decides which indexes are
    // published.
    fun initialize() {
        c7.c_2
            .c(
                indexSubject,
                observePages()
                    .K(PageItem::orientation)
            )
            .a0(1L)
            .V {
                val (index, orientation) = it
                // A landscape page also shows the preceding page
                when (orientation) {
                    // Index 5 in landscape publishes [5, 4].
                    Orientation.LANDSCAPE -> publishIndexes(index, index - 1)
                    else -> publishIndexes(index)
                }
            }
            .a(disposables)
    }

    // The current page always comes first in the published list.
    private fun publishIndexes(vararg indexes: Int) {
        indexListSubject.e(indexes.toList())
    }
}
