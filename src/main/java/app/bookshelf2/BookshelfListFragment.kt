/*
 * Shows one book type's shelf in a RecyclerView that switches between a divided list and a grid,
 * driven by BookshelfListViewModel. bind resets the view model for the type, observes the
 * layout-mode and item LiveData, subscribes to its click and reset streams, and then calls
 * refresh. All Rx subscriptions, including the confirmation dialogs, go into the shared
 * disposables. Read and download actions go to the hosting activity, which must implement
 * BookshelfNavigator. When a book id argument is given, each item update scrolls to that book
 * after the next layout.
 */
package app.bookshelf2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import app.binding.BookshelfListBinding
import app.bookshelf.BookType
import app.bookshelf.ViewType
import app.bookshelf3.BookshelfAdapter
import app.bookshelf3.BookshelfListAdapter
import app.bookshelf3.BookshelfListItem
import app.bookshelf3.ShelfAdapter
import app.ext.observeOnMain
import io.reactivex.rxkotlin.addTo
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfNavigator
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.list.BookshelfListViewModel
import jp.co.brimeren.kodansha.morning.weekly.contents.ContentsActivity
import jp.co.brimeren.kodansha.morning.weekly.dialog.MorningDialog
import javax.inject.Inject

class BookshelfListFragment : BookshelfBaseFragment<BookshelfListBinding, BookshelfListViewModel>() {

    companion object Factory {
        /**
         * Stores the type under KEY_TYPE and adds EXTRA_KEY_BOOK_ID only for a non-null id, so
         * these keys must match the ones type and bookId read back.
         */
        fun newInstance(type: BookType, bookId: Int?): BookshelfListFragment {
            val bundle = Bundle()
            bundle.putSerializable("KEY_TYPE", type)
            if (bookId != null) bundle.putInt("EXTRA_KEY_BOOK_ID", bookId)
            return BookshelfListFragment().apply {
                arguments = bundle
            }
        }
    }

    @Inject
    override lateinit var viewModel: BookshelfListViewModel

    private lateinit var mNavigator: BookshelfNavigator

    override val layoutRes: Int = R.layout.fragment_bookshelf_list

    /**
     * Uses the class-typed getter on API 33 and above and a cast below it; a missing or
     * wrong-typed argument makes requireNotNull throw on first access.
     */
    private val type: BookType by lazy {
        val value = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("KEY_TYPE", BookType::class.java)
            } else {
                it.getSerializable("KEY_TYPE") as? BookType
            }
        }
        requireNotNull(value)
    }

    private val bookId by lazy {
        // getInt yields 0 for an absent key, so takeIf maps 0 and negative ids to null, which
        // means there is no scroll target.
        arguments?.getInt("EXTRA_KEY_BOOK_ID")?.takeIf { it > 0 }
    }

    /**
     * One divider instance is kept so that applyLayoutMode removes the same object it added; if
     * the drawable fails to load, the decoration keeps its own default.
     */
    private val itemDecoration by lazy {
        val context = requireContext()
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            ContextCompat.getDrawable(context, R.drawable.divider)?.let {
                setDrawable(it)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host does not implement BookshelfNavigator.
        mNavigator = context as BookshelfNavigator
    }

    override fun bind(binding: BookshelfListBinding) {
        viewModel.applyReset(type)

        // note: ビューモードの変更を管理
        observeLiveData(viewModel.dialogEvents) { mode ->
            applyLayoutMode(binding.list, mode)
        }
        // The adapter is cast with as?, so an update that arrives before any adapter is set is
        // skipped. The scroll listener is registered again on every update.
        observeLiveData(viewModel.itemsLiveData) {
            (binding.list.adapter as? BookshelfListAdapter)?.submitList(it)
            bookId?.let {
                scrollToPosition(binding.list, it)
            }
        }

        disposables.addAll(
            viewModel.contentsClicks.observeOnMain().subscribe { openContents(it) },
            viewModel.downloadClicks.observeOnMain().subscribe { showDownloadDialog(it) },
            viewModel.deleteClicks.observeOnMain().subscribe { showDeleteDialog(it) },
            viewModel.readClicks.observeOnMain().subscribe { mNavigator.openFullscreen(it.bookId) },
            viewModel.resetEvents.observeOnMain().subscribe { binding.list.scrollToPosition(0) },
        )

        viewModel.refresh()

        binding.viewModel = viewModel
    }

    /**
     * Each mode event builds a new adapter and layout manager. The adapter is then seeded with the
     * current items, so a switch shows data without waiting for the next emission.
     */
    private fun applyLayoutMode(view: RecyclerView, mode: ViewType) {
        val context = view.context ?: return
        val adapterWithLayoutManager = when (mode) {
            ViewType.LIST -> {
                view.addItemDecoration(itemDecoration)
                ShelfAdapter(viewModel) to LinearLayoutManager(context)
            }
            ViewType.GRID -> {
                view.removeItemDecoration(itemDecoration)
                BookshelfAdapter(viewModel) to GridLayoutManager(
                    context,
                    view.resources.getInteger(jp.co.brimeren.appinfo.R.integer.bookshelf_grid_count)
                )
            }
        }

        val (adapter, layoutManager) = adapterWithLayoutManager

        // This may submit null if no list has arrived yet.
        adapter.submitList(viewModel.itemsLiveData.value)
        view.adapter = adapter
        view.layoutManager = layoutManager
    }

    /**
     * 単号の表紙がタップされた
     */
    private fun openContents(item: BookshelfListItem) {
        startActivity(ContentsActivity.createIntent(requireContext(), item.bookId))
    }

    /**
     * 削除メニュー
     */
    private fun showDeleteDialog(item: BookshelfListItem) {
        // No dialog is shown while the fragment is detached from an activity or fragment manager.
        val activity = activity ?: return
        val manager = fragmentManager ?: return
        MorningDialog.createResult(
            activity,
            manager,
            AnalyticsEvent.EventCategory.BOOK_DELETE,
            message = getString(R.string.bookshelf_delete, item.title),
            positiveRes = jp.co.brimeren.appinfo.R.string.yes,
            negativeRes = jp.co.brimeren.appinfo.R.string.no
        ).subscribe { event ->
            if (event.isPositive) {
                // Only a positive answer passes the book id to selectPage.
                viewModel.selectPage(item.bookId)
            }
        }.addTo(disposables)
    }

    /**
     * ダウンロードメニュー
     */
    private fun showDownloadDialog(item: BookshelfListItem) {
        val activity = activity ?: return
        val manager = fragmentManager ?: return
        MorningDialog.createResult(
            activity,
            manager,
            AnalyticsEvent.EventCategory.BOOK_DOWNLOAD,
            message = getString(R.string.bookshelf_download, item.title),
            positiveRes = jp.co.brimeren.appinfo.R.string.yes,
            negativeRes = jp.co.brimeren.appinfo.R.string.no
        ).subscribe { event ->
            if (event.isPositive) {
                // The download itself is handed to the hosting activity.
                mNavigator.openDownload(item.bookId)
            }
        }.addTo(disposables)
    }

    /**
     * The scroll waits for the next global layout so the submitted list is laid out first. The
     * listener removes itself at once, so each registration fires only once.
     */
    private fun scrollToPosition(view: RecyclerView, bookId: Int) {
        // NOTE: レイアウト完了後に実行される
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // This cast throws unless the adapter set in applyLayoutMode is a
                // BookshelfListAdapter.
                val adapter = view.adapter as BookshelfListAdapter
                var position = adapter.positionOfBook(bookId)

                // note: 表紙と単号一覧でスクロール位置が違う
                view.layoutManager.let {
                    if (it is GridLayoutManager) {
                        it.scrollToPositionWithOffset(position, 0)
                    } else if (it is LinearLayoutManager) {
                        // List mode aims one row above the book; for example, a book at position 5
                        // scrolls position 4 to the top, while the grid scrolls to the book's own
                        // position.
                        position -= 1
                        it.scrollToPositionWithOffset(position, 0)
                    }
                }
            }
        })
    }
}
