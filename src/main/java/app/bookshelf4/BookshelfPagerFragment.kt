/*
 * Hosts the tabbed back-number pager and keeps it in step with the view model. On attach it
 * subscribes to the course list and the type statuses, then asks for a refresh. Each course list
 * replaces the adapter and tab titles, and only the first one selects the tab named by the
 * activity intent. Status updates toggle tab badges, and tab selection feeds back into the view
 * model. Dragging the pager switches swipe-to-refresh off until scrolling stops.
 */
package app.bookshelf4

import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.bookshelf.BookType
import app.bookshelf.CourseKind
import app.binding.BookshelfPagerBinding
import app.ext.observeOnMain
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.internal.managers.FragmentComponentManager
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BookshelfTypeStatus
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.pager.BookshelfPagerViewModel
import javax.inject.Inject

/**
 * DMorning/バックナンバー
 */
class BookshelfPagerFragment : BaseBindingFragment<BookshelfPagerBinding, BookshelfPagerViewModel>() {

    /**
     * Read lazily on the first course list, so the activity intent is consulted once.
     */
    private val typeArg by lazy {
        courseFromIntent(requireActivity().intent)
    }

    companion object Factory {
        fun newInstance(bookId: Int?): BookshelfPagerFragment {
            val args = Bundle()
            if (bookId != null) {
                // The key is written only for a non-null id, so a null id leaves it absent.
                args.putInt("EXTRA_KEY_BOOK_ID", bookId)
            }
            return BookshelfPagerFragment().apply {
                arguments = args
            }
        }
    }

    private val bookIdArg by lazy {
        // Bundle.getInt yields 0 for an absent key, so this becomes null when no id was passed, as
        // with newInstance(null). Zero and negative ids also become null.
        arguments?.getInt("EXTRA_KEY_BOOK_ID")?.let { bookId ->
            if (bookId > 0) bookId else null
        }
    }

    /**
     * Set after the first course list, so later lists do not move the pager back to the intent's
     * type.
     */
    private var initialTypeSet = false

    @Inject
    override lateinit var viewModel: BookshelfPagerViewModel

    override val layoutRes = R.layout.fragment_bookshelf_pager

    override fun onAttach(context: Context) {
        // Injects only when viewModel is not yet assigned, so a repeated attach keeps the existing
        // instance.
        if (!::viewModel.isInitialized) {
            (FragmentComponentManager(this).generatedComponent() as BookshelfPagerFragmentInjector).inject(this)
        }
        super.onAttach(context)

        // Both streams are delivered on the main thread, so the pager and tabs are updated there.
        disposables.addAll(
                viewModel.bookshelves.observeOnMain().subscribe { courses -> bindCourses(binding.pager, courses) },
                viewModel.typeStatuses.observeOnMain().subscribe { statuses -> updateBadges(binding.pager, statuses) }
        )

        viewModel.refresh()
    }

    override fun bind(binding: BookshelfPagerBinding) {
        binding.viewModel = viewModel
        setupTabs(binding.pager, binding.tab, binding.swipeRefresh)
    }

    override fun onDestroyView() {
        // Removes the listeners added in setupTabs. These hold the pager, refresh layout and
        // fragment, and removing them keeps them from firing on a destroyed view.
        binding.pager.clearOnPageChangeListeners()
        binding.tab.clearOnTabSelectedListeners()
        super.onDestroyView()
    }

    private fun setupTabs(pager: ViewPager, tabs: TabLayout, refresh: SwipeRefreshLayout) {
        tabs.addOnTabSelectedListener(BookshelfTabListener(pager, this))
        tabs.setupWithViewPager(pager)
        pager.addOnPageChangeListener(BookshelfPageListener(refresh))
    }

    private fun bindCourses(pager: ViewPager, courses: List<CourseKind>) {
        // A fresh adapter is built for every course list, and each of its pages receives the
        // optional book id.
        val adapter = BookshelfPagerAdapter(pager.context, childFragmentManager, courses, bookIdArg)
        pager.adapter = adapter
        adapter.apply {
            // Titles come from the adapter's tabs in page order, so tab index i matches page i and
            // the badge index used in updateBadges.
            val titles = getTabs().map { getString(it.titleRes) }
            binding.tab.setup(titles)

            // 指定されたタイプを選択する
            if (!initialTypeSet) {
                // Falls back to the first tab when the intent's type is not among the visible
                // tabs.
                pager.currentItem = indexOfType(typeArg)
                initialTypeSet = true // この画面の生存期間内で一回だけ実行
            }
        }
    }

    private fun updateBadges(pager: ViewPager, statuses: List<BookshelfTypeStatus>) {
        // Statuses that arrive before any course list has set an adapter are ignored.
        val adapter = pager.adapter as? BookshelfPagerAdapter ?: return
        adapter.getTabs().forEachIndexed { i, tab ->
            statuses.firstOrNull { tab.bookType.id.contains(it.bookType) }?.let { status ->
                if (status.isNew && i == binding.tab.selectedTabPosition)
                    // A tab is matched to a status when the tab's book type id contains the
                    // status's bookType. A new status on the currently selected tab is reported
                    // through deselectType, though its badge is still shown on this pass.
                    viewModel.deselectType(tab.bookType)
                binding.tab.setBadgeVisible(i, status.isNew)
            }
        }
    }

    /**
     * Only the URI's last path segment is read. A missing intent, missing data or unknown segment
     * falls back to MORNING.
     */
    private fun courseFromIntent(intent: Intent?) =
        when (intent?.data?.lastPathSegment) {
            "special" -> BookType.SPECIAL
            "dmorning" -> BookType.MORNING
            else -> BookType.MORNING
        }

    /**
     * Selecting a tab calls deselectType for its book type, and reselecting the same tab calls
     * selectType.
     */
    private class BookshelfTabListener(private val pager: ViewPager, private val fragment: BookshelfPagerFragment) : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
            tab?.apply {
                val adapter = pager.adapter as BookshelfPagerAdapter
                fragment.viewModel.selectType(adapter.getCourseType(position).bookType)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.apply {
                val adapter = pager.adapter as BookshelfPagerAdapter
                fragment.viewModel.deselectType(adapter.getCourseType(position).bookType)
            }
        }
    }

    private class BookshelfPageListener(private val refresh: SwipeRefreshLayout) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            // Pull-to-refresh is enabled only while the pager is idle, so a horizontal drag cannot
            // trigger a refresh.
            refresh.isEnabled = state == ViewPager.SCROLL_STATE_IDLE
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
        }
    }
}
