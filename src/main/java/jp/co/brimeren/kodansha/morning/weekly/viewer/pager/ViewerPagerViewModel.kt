/*
 * Bridges a PagesPresenter to the pager view: each pages emission is zipped with an index into
 * PagesParams for pagesValue, while separate index emissions update pageIndexValue for seeking.
 * Taps are republished on tapFlow, page changes from the pager go back to the presenter, and
 * errors pass through unchanged.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.pager

import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.PublishSubject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.PageTapDetector.TapType
import app.page.PageCollection
import app.page.PageItem
import app.page.PagesPresenter

abstract class ViewerPagerViewModel<T, U : PageItem>(
    private val useCase: PagesPresenter<T, U>
) : ViewModel(useCase), ViewerPagerListener
        where T : PageCollection<*> {

    //region TapType
    private val subTap: PublishSubject<TapType> = PublishSubject.create()
    //endregion

    val pagesValue = MutableLiveData<PagesParams<T>>()
    val pageIndexValue = MutableLiveData<Int>()
    val tapFlow: Observable<TapType> = subTap

    val errors: Observable<Throwable> = useCase.errorStream

    init {
        // zip pairs emissions one to one, so each pages value waits for its matching index from
        // pageIndexStream, and surplus indexes are buffered until pages arrive.
        disposables.addAll(
            Observables.zip(
                useCase.pagesStream,
                useCase.pageIndexStream
            )
                .map { PagesParams(it.first, it.second) }
                .subscribe { pagesValue.postValue(it) },

            // Seek to page index.
            useCase.pageIndex.subscribe { pageIndexValue.postValue(it) }
        )
    }


    //region TapListener Functions
    override fun onTap(type: TapType) {
        // A PublishSubject replays nothing, so only taps after subscribing reach tapFlow
        // observers.
        subTap.onNext(type)
    }
    //endregion


    //region ViewerPager Functions
    fun reset() {
        useCase.reset()
    }

    //endregion


    //region Listener Functions
    override fun onPageChanged(page: Int) {
        useCase.setPage(page)
    }
    //endregion

    data class PagesParams <out T : PageCollection<*>> (val pages: T, val firstIndex: Int)
}
