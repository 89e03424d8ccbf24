/*
 * Shows the tutorial contents in a ViewPager with a dots indicator and connects the pager to its
 * view model in both directions. The view model's page list builds the adapter once. Its next-page
 * event moves the pager forward, and its finish event opens the bookshelf screen and closes the
 * host activity. Page swipes are sent back to the view model as the current index.
 */
package jp.co.brimeren.kodansha.morning.weekly.tutorial.pager

import androidx.viewpager.widget.ViewPager
import app.binding.TutorialPagerBinding
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfActivity
import jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialContent
import tutorialpager.TutorialPagerAdapter

/**
 * チュートリアルの具体的なコンテンツを表示するFragment.
 *
 * PagerAdapterにてContentに対応するFragmentの描画をする.
 */
class TutorialPagerFragment : Hilt_TutorialPagerFragment<TutorialPagerBinding, TutorialPagerViewModel>() {

    override val layoutRes: Int = R.layout.fragment_tutorial_pager

    @Inject
    override lateinit var viewModel: TutorialPagerViewModel

    override fun bind(binding: TutorialPagerBinding) {
        binding.setViewModel(viewModel)
        observeLiveData(viewModel.pages) { setupPager(binding.pager, it) }
        observeLiveData(viewModel.finishEvent) { finish() }
        // This adds one to currentItem. ViewPager clamps the value, so on the last page the pager
        // stays where it is.
        observeLiveData(viewModel.nextPageEvent) { binding.pager.currentItem++ }
    }

    // Pagerの実装
    // ---------------------------------------------------------------

    override fun onDestroyView() {
        // Removes the listener before the view is torn down, so page changes from a dead view no
        // longer reach the view model.
        binding.pager.clearOnPageChangeListeners()
        super.onDestroyView()
    }

    /**
     * ViewPager設定.
     */
    private fun setupPager(pager: ViewPager, contents: List<TutorialContent>) {
        // 生成済みの場合は処理なし
        if (pager.adapter != null) return

        // The child fragment manager is used because the page fragments live inside this fragment.
        pager.adapter =
            TutorialPagerAdapter(childFragmentManager, contents)
        // The listener is added after the adapter, so it only reports page selections made after
        // setup.
        pager.addOnPageChangeListener(pageChangeListener)

        // インジケータにセット
        binding.dotsIndicator.setViewPager(pager)
    }

    /**
     * Pagerの変更監視.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewModel.setPageIndex(position)
        }
    }

    // Actions
    // ---------------------------------------------------------------

    /**
     * 本棚画面へ遷移.
     */
    private fun finish() {
        // Starts the bookshelf screen, then finishes the host activity so the tutorial is left
        // behind.
        startActivity(BookshelfActivity.createIntent(requireContext()))
        activity?.finish()
    }
}
