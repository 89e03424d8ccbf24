/*
 * Turns the current viewer page index into the list of page indexes to show. The first non-null
 * index that is set calls initialize. This zips that index with the first orientation from
 * observePages, then publishes one index, or two in landscape. Subclasses supply the pages,
 * loading and thumbnail streams and report context errors through handleError.
 */
package app.viewer

import android.graphics.Bitmap
import app.screen.Orientation
import app.ui.DisposableHolder
import log.Logger.logError
import model.IssueInfo
import model.PagesInfo
import io.reactivex.rxkotlin.addTo
import io.reactivex.Observable
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager

abstract class ViewerPagePresenter<
        T : PagesInfo,
        U : IssueInfo
        >(private val viewerManager: ViewerManager) : DisposableHolder() {

    // hasValue on this subject tells the index setter whether an index has been set yet.
    private val indexSubject = io.reactivex.subjects.BehaviorSubject.create<Int>()
    // Replays the last published index list to each new subscriber of pageIndexes.
    private val indexListSubject = io.reactivex.subjects.BehaviorSubject.create<List<Int>>()
    // A PublishSubject, so an error reaches only the subscribers present when it is emitted.
    private val errorSubject = io.reactivex.subjects.PublishSubject.create<Throwable>()

    val pageIndexes: Observable<List<Int>>
        get() = indexListSubject

    private val errors: Observable<Throwable>
        get() = errorSubject

    var index: Int?
        get() = indexSubject.value
        set(index) {
            // A null is ignored, so once an index is set it cannot be cleared back to null.
            if (index == null) return
            if (indexSubject.hasValue().not()) {
                // Subscribes before the first onNext below, so that first index feeds the zip.
                initialize()
            }
            indexSubject.onNext(index)
        }

    abstract fun observePages(): Observable<T>

    abstract fun observeLoading(): Observable<Boolean>

    abstract fun observeThumbnails(): Observable<Bitmap>

    /**
     * データ状態等のコンテキスト依存によるエラーが発生した場合に呼び出す
     */
    protected fun handleError(throwable: Throwable) {
        logError(throwable)
        errorSubject.onNext(throwable)
    }

    fun initialize() {
        io.reactivex.rxkotlin.Observables
            .zip(
                indexSubject,
                observePages()
                    .map(PagesInfo::orientation)
            )
            .take(1L)
            .subscribe {
                val (index, orientation) = it
                // A landscape page also shows the preceding page
                when (orientation) {
                    // For example, index 5 in landscape publishes [5, 4], and in any other
                    // orientation it publishes [5].
                    Orientation.LANDSCAPE -> publishIndexes(index, index - 1)
                    else -> publishIndexes(index)
                }
            }
            .addTo(disposables)
    }

    private fun publishIndexes(vararg indexes: Int) {
        indexListSubject.onNext(indexes.toList())
    }
}
