/*
 * Shows a series' stories in a RecyclerView and turns each story's readable status into opening
 * the story, a dialog or a finish notice. bind wires the view model's count and sortOrder LiveData
 * and its storyEvents and errors streams to this fragment, then asks the view model to load the
 * series stored in the arguments. Story events pass through dispatchState, which either reports
 * straight to the attached ReadCallback or shows a dialog whose positive answer reports the same
 * way. Rx subscriptions, including dialog results and the delayed reveal of the list, are added to
 * the inherited disposables.
 */
package app.storylist

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import analytics.AnalyticsEvent
import app.binding.AbstractStoryListBinding
import app.ext.observeOnMain
import app.ext.showSnackbar
import app.story.StoryReadable
import app.viewmodel.StoryListAdapter
import jp.co.brimeren.kodansha.morning.weekly.dialog.MorningDialog
import jp.co.brimeren.kodansha.morning.weekly.story.document.ReadCallback
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import jp.co.brimeren.kodansha.morning.weekly.story.document.story.list.StoryListViewModel
import ui.decoration.DividerItemDecoration

class StoryListFragment : HiltBaseFragment<AbstractStoryListBinding, StoryListViewModel>() {

    companion object {
        /**
         * Argument key under which newInstance stores the series id and seriesId reads it back.
         */
        private const val KEY_SERIES_ID = "KEY_SERIES_ID"

        /**
         * Puts the series id in the fragment arguments, so the id is restored along with the
         * fragment instead of living only in a field.
         */
        fun newInstance(
            id: StoryDocument.SeriesId
        ): StoryListFragment {
            return StoryListFragment().apply {
                arguments = Bundle().also {
                    it.putSerializable(KEY_SERIES_ID, id)
                }
            }
        }
    }

    /**
     * Injected view model; it must be set before bind runs, because bind reads it at once.
     */
    @Inject
    override lateinit var viewModel: StoryListViewModel

    override val layoutRes = R.layout.fragment_story_list

    override fun bind(binding: AbstractStoryListBinding) {
        //binding変数の受け渡し
        binding.viewModel = viewModel
        // Each count value schedules a scroll for the next layout pass that puts the item just
        // before that index at the top; for example, 5 puts item 4 first.
        observeLiveData(viewModel.count) {
            centerItemAt(binding.storyList, it)
        }
        // A sort order change rebuilds the adapter from the current stories value instead of
        // re-sorting the existing adapter.
        observeLiveData(viewModel.sortOrder) {
            setupRecyclerView(binding.storyList)
        }
        // Both subscriptions deliver on the main thread because their handlers touch views and
        // dialogs, and both are kept in disposables.
        this.disposables.addAll(
            viewModel.storyEvents
                .observeOnMain()
                .subscribe {
                    dispatchState(it)
                },
            viewModel.errors
                .observeOnMain()
                .subscribe {
                    // Any error shows a retry snackbar for this fragment's series, and the error
                    // value itself is not used.
                    showErrorSnackbar(seriesId)
                }
        )
        // Requested last, after every observer and subscription is in place, so that events from
        // the load already have subscribers.
        viewModel.selectSeries(seriesId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host becomes the listener only if it implements ReadCallback; otherwise listener
        // stays null and read and finish reports are dropped.
        listener = context as? ReadCallback
    }

    private var listener: ReadCallback? = null

    /**
     * READABLE opens the story at once, CONSUMPTION asks first, LIMIT and RESTRICTION both report
     * finishing, UNPUBLISHED shows a notice, and any other status does nothing.
     */
    private fun dispatchState(state: StoryReadable) {
        when (state.status) {
            StoryReadable.ReadableStatus.READABLE -> {
                listener?.onRead(state.story.storyId)
            }
            StoryReadable.ReadableStatus.CONSUMPTION -> {
                showConsumptionDialog(state)
            }
            StoryReadable.ReadableStatus.LIMIT -> {
                notifyLimitReached()
            }
            StoryReadable.ReadableStatus.RESTRICTION -> {
                notifyLimitReached()
            }
            StoryReadable.ReadableStatus.UNPUBLISHED -> {
                showUnpublishedDialog()
            }
            else -> {
                //なにもしない
            }
        }
    }

    private fun setupRecyclerView(storyList: RecyclerView) {
        val context = this.requireContext()
        storyList.apply {
            // The new adapter gets the value stories holds at this moment; this method does not
            // submit later updates to stories.
            adapter = StoryListAdapter(viewModel).also { it.submitList(viewModel.stories.value) }
            layoutManager = LinearLayoutManager(context)
            // Prevents stacking another divider each time a sort change calls this method again.
            if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(context))
        }
    }

    private fun centerItemAt(recyclerView: RecyclerView, position: Int) {
        // The scroll waits for a global layout pass, because the layout manager cannot position
        // items that have not been laid out yet.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
            CenterItemOnLayout(
                view = recyclerView,
                recyclerView = recyclerView,
                position = position,
                fragment = this
            )
        )
    }

    /**
     * Read lazily on first use, inside bind; a missing or wrongly typed argument makes
     * requireNotNull throw IllegalArgumentException.
     */
    private val seriesId by lazy {
        val id = arguments?.let {
            // API 33 adds the typed getSerializable, so older versions fall back to the untyped
            // call and a safe cast.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(KEY_SERIES_ID, StoryDocument.SeriesId::class.java)
            } else {
                it.getSerializable(KEY_SERIES_ID) as? StoryDocument.SeriesId
            }
        }
        requireNotNull(id)
    }

    private fun showConsumptionDialog(readable: StoryReadable) {
        val context = this.requireContext()
        val message = getString(R.string.story_read_dialog_message, readable.story.title) +
                getString(R.string.document_read_limit, readable.freeCount - readable.readCount, readable.freeCount)
        // Only a positive answer opens the story, and declining does nothing.
        MorningDialog.createResult(
            context = context,
            fragmentManager = childFragmentManager,
            category = AnalyticsEvent.EventCategory.STORY_READ,
            message = message,
            positiveRes = R.string.story_read_dialog_positive,
            negativeRes = R.string.story_read_dialog_negative
        ).subscribe { result ->
            if (result.isPositive) {
                listener?.onRead(readable.story.storyId)
            }
        }.addTo(disposables)
    }

    private fun showUnpublishedDialog() {
        val context = this.requireContext()
        // The dialog's result is ignored, but its subscription is still kept in disposables.
        MorningDialog.createResult(
            context = context,
            fragmentManager = childFragmentManager,
            category = AnalyticsEvent.EventCategory.STORY_UNPUBLISHED,
            messageRes = R.string.document_read_unpublished,
            positiveRes = android.R.string.ok
        ).subscribe().addTo(disposables)
    }

    private fun showErrorSnackbar(id: StoryDocument.SeriesId) {
        val message = getString(R.string.repository_error, getString(R.string.data))
        // The indefinite duration keeps the snackbar up until it is dismissed, and its retry
        // action reloads the same series.
        showSnackbar(text = message, duration = Snackbar.LENGTH_INDEFINITE) {
            it.setAction(R.string.repository_retry) {
                viewModel.refresh(id)
            }
        }
    }

    private fun notifyLimitReached() {
        // Used for both LIMIT and RESTRICTION, and does nothing when no ReadCallback is attached.
        listener?.onFinished()
    }

    // レイアウト後に指定位置へスクロールし、少し待ってからリストを表示する
    private class CenterItemOnLayout(
        private val view: View,
        private val recyclerView: RecyclerView,
        private val position: Int,
        private val fragment: StoryListFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed first so that the scroll and timer run once instead of on every later layout
            // pass.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Relies on setupRecyclerView having installed a LinearLayoutManager before this
            // layout pass.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Puts the item before position flush with the top; for example, position 10 puts item
            // 9 at offset 0, so the target is the second row.
            layoutManager.scrollToPositionWithOffset(position - 1, 0)
            // After 500 ms the list is shown on the main thread, and the timer's subscription is
            // tied to the fragment's disposables.
            Completable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MakeViewVisible(recyclerView))
                .addTo(fragment.disposables)
        }
    }

    /**
     * Action the timer runs to reveal the list after the scroll.
     */
    private class MakeViewVisible(private val recyclerView: RecyclerView) : Action {
        override fun run() {
            recyclerView.visibility = View.VISIBLE
        }
    }
}
