/*
 * Keeps the viewer's ViewPager in step with its view model. Each new page set replaces the
 * adapter, which is portrait or landscape by orientation, and jumps to the set's first index;
 * later page index values move the pager. Taps from the view model turn pages left or right or
 * reset it. A load error shows a dialog whose confirmation opens the bookshelf and finishes the
 * activity, and currentImage exposes the bitmap on screen.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.pager

import analytics.AnalyticsEvent
import android.graphics.Bitmap
import androidx.viewpager.widget.ViewPager
import app.binding.ViewerPagerBinding3
import app.page.PageCollection
import app.page.PageItem
import app.ext.observeOnMain
import io.reactivex.rxkotlin.addTo
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfActivity
import jp.co.brimeren.kodansha.morning.weekly.dialog.MorningDialog
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment
import app.screen.Orientation

abstract class ViewerPagerFragment<T : ViewerPagerViewModel<U, out V>, U : PageCollection<*>, V : PageItem> : BaseBindingFragment<ViewerPagerBinding3, T>() {

    /**
     * False from a new adapter until its first scrollToPage; while false, pageIndexValue updates
     * are ignored.
     */
    private var pageSelectionPending = false
    private var pagerAdapter: ViewerPagerAdapter? = null

    override val layoutRes: Int
        get() = R.layout.fragment_viewer_pager

    override fun bind(binding: ViewerPagerBinding3) {
        binding.setViewModel(viewModel)
        // The pager keeps no saved state of its own; its position comes only from applyPageData
        // and scrollToPage.
        binding.viewPager.setSaveEnabled(false)

        observeLiveData(viewModel.pagesValue) {
            applyPageData(binding.viewPager, it)
        }
        observeLiveData(viewModel.pageIndexValue) {
            if (pageSelectionPending) scrollToPage(it)
        }
        disposables.addAll(
            viewModel.tapFlow.observeOnMain().subscribe {
                handleNavigationEvent(it)
            },
            viewModel.errors.observeOnMain().subscribe {
                showPagesError()
            }
        )
    }

    private fun handleNavigationEvent(tapType: PageTapDetector.TapType) {
        when (tapType) {
            // A left tap goes back a page and a right tap goes forward; every other tap type
            // resets the view model.
            PageTapDetector.TapType.LEFT_SINGLE -> binding.viewPager.goToPreviousPage()
            PageTapDetector.TapType.RIGHT_SINGLE -> binding.viewPager.goToNextPage()
            else -> viewModel.reset()
        }
    }

    // The first selection after a new adapter is set moves without animation.
    private fun scrollToPage(position: Int) {
        binding.viewPager.apply {
            // Only on the first selection after a new adapter, and only if the pager already sits
            // there (say firstIndex 0 on a fresh adapter), is the view model told directly, since
            // ViewPager reports no selection for its current item. Otherwise the first move jumps
            // and later ones animate.
            if (!pageSelectionPending && position == currentItem) {
                viewModel.onPageChanged(position)
            } else {
                setCurrentItem(position, pageSelectionPending)
            }
        }
        pageSelectionPending = true
    }

    private fun applyPageData(pager: ViewPager, data: ViewerPagerViewModel.PagesParams<out U>) {
        pageSelectionPending = false
        // The adapter is rebuilt for every page set, so any old pages and the primary item are
        // dropped with it.
        pagerAdapter = createAdapter(data.pages.items.size, data.pages.orientation)
        pager.adapter = pagerAdapter
        scrollToPage(data.firstIndex)
    }

    abstract fun createPortraitAdapter(count: Int, listener: PageTapDetector.TapListener): PlainPagerAdapter

    abstract fun createLandscapeAdapter(count: Int, listener: PageTapDetector.TapListener): SpreadPagerAdapter

    private fun createAdapter(count: Int, orientation: Orientation) = when (orientation) {
        // The view model serves as the tap listener for every page in either orientation.
        Orientation.PORTRAIT -> createPortraitAdapter(count, viewModel)
        Orientation.LANDSCAPE -> createLandscapeAdapter(count, viewModel)
    }

    /**
     * Starts the bookshelf and then finishes the hosting activity, so the viewer is closed behind
     * it.
     */
    private fun openBookshelf() = startActivity(BookshelfActivity.createIntent(requireContext()))
        .also { activity?.finish() }

    private fun showPagesError() {
        MorningDialog.createResult(
                requireContext(), childFragmentManager,
                AnalyticsEvent.EventCategory.PAGES_ERROR, messageRes = R.string.viewer_pages_error,
                positiveRes = android.R.string.ok
            ).subscribe {
                openBookshelf()
            }.addTo(disposables)
    }

    val currentImage: Bitmap? get() = pagerAdapter?.currentImage

    fun setInductionPageEnabled(value: Boolean) {
        binding.viewPager.inductionPageEnable = value
    }
}
