package jp.co.brimeren.kodansha.morning.weekly.viewer.pager

import androidx.lifecycle.e0_2
import c7.c_2
import e7.b_2
import f6.p_2
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.PageTapDetector.TapType
import paging.Document
import paging.PagerUseCase
import paging.Pages

abstract class ViewerPagerViewModel<T, U : Document>(
    private val useCase: PagerUseCase<T, U>
) : ViewModel(useCase), ViewerPagerListener
        where T : Pages {

    //region TapType
    private val subTap: b_2<TapType> = b_2.k0()
    //endregion

    val pagesValue = e0_2<PagesParams<T>>()
    // Kept apart from pagesValue so that moving to a page never re-sends the pages.
    val pageIndexValue = e0_2<Int>()
    val tapFlow: p_2<TapType> = subTap

    val errors: p_2<Throwable> = useCase.errors

    init {
        // Pages and first index are delivered as one value, so observers of pagesValue get both
        // together.
        disposables.f(
            c_2.c(
                useCase.pages,
                useCase.firstIndex
            )
                .K { PagesParams(it.first, it.second) }
                .V { pagesValue.m(it) },

            // Seek to page index.
            useCase.pageIndex.V { pageIndexValue.m(it) }
        )
    }


    //region TapListener Functions
    override fun onTap(type: TapType) {
        // Re-emitted on tapFlow, which is the same object as subTap exposed as a read-only stream.
        subTap.e(type)
    }
    //endregion


    //region ViewerPager Functions
    fun reset() {
        useCase.reset()
    }

    //endregion


    //region Listener Functions
    override fun onPageSelected2(page: Int) {
        useCase.setPage(page)
    }
    //endregion

    data class PagesParams <out T : Pages> (val pages: T, val firstIndex: Int)
}
