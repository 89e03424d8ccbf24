/*
 * Shows a book's pages in a ViewPager whose items run in reverse order, and turns touches on those
 * pages into calls on the activity-scoped ViewerPagerViewModel. A GestureDetector sends each tap
 * and long press to the view model, along with the screen and image rectangles. The view model
 * answers through flows collected in onViewCreated. Those flows rebuild the adapter, move the
 * pager, open links, start the competition review screen or notify the host. reversedPageIndex and
 * setReversedCurrentItem convert between page indexes and pager items in both directions. Between
 * onAttach and onDetach the fragment also listens on the event bus for finished downloads.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager

import app.binding.FragmentViewerBinding
import app.reader.PageViewAdapter
import app.security.CommonUtils

import event.DownloadEvent
import event.DocumentDownloadEvent
import event.DownloadFinishedEvent

import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable

import imagefile.ImageManagers

import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.manager.CompetitionManager
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import jp.co.brimeren.kodansha.morning.weekly.models.ad.Ad
import jp.co.brimeren.kodansha.morning.weekly.review.competition.CompetitionReviewActivity

import javax.inject.Inject

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import com.squareup.otto.Subscribe

import bus.BusProvider

/**
 * Acts as its own touch listener for the adapter's pages and as the page-change listener for its
 * pager.
 */
class ViewerFragment : ViewerControlFragmentBase(), View.OnTouchListener, ViewPager.OnPageChangeListener {
    /**
     * Callbacks to the host; onAttach uses the context as the listener when it implements this
     * interface.
     */
    interface Listener {
        fun onToggleUi()

        fun onImagesDownloaded()
    }

    /**
     * Default listener that ignores every call, so listener is never null and callers need no null
     * check before onAttach finds a host.
     */
    private object EmptyListener : Listener {
        override fun onToggleUi() {}
        override fun onImagesDownloaded() {}
    }

    companion object {
        fun newInstance(): ViewerFragment = ViewerFragment()
    }

    @Inject
    lateinit var imageManagerContainer: ImageManagers

    /**
     * Holds the view binding only from onCreateView until onDestroyView; reading binding outside
     * that window throws.
     */
    private var _binding: FragmentViewerBinding? = null
    private val binding get() = _binding!!

    /**
     * Built in setupAdapter each time pagesFlow emits; reading it before the first emission throws
     * because it is lateinit.
     */
    lateinit var adapter: PageViewAdapter
    private lateinit var detector: GestureDetector
    private val viewModel: ViewerPagerViewModel by activityViewModels()
    private var listener: Listener = EmptyListener

    private val isLandscape: Boolean
        get() = CommonUtils.isLandscape(requireContext())

    /**
     * Passed to the view model with each tap, as whatever adapter.isZoomed() reports.
     */
    private val isAdapterReady: Boolean
        get() = adapter.isZoomed()

    private val windowManager: WindowManager
        get() = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Full display size from getRealMetrics, system bars included, computed again on each read so
     * that rotation is reflected.
     */
    private val screenRect: Rect
        get() {
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealMetrics(metrics)
            return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
        }

    /**
     * Get the rect of the image from bitmap
     * Return null if failed to get the bitmap's dimension
     */
    private val imageRect: Rect?
        get() {
            val drawable = adapter.currentImage.drawable
            // Returns null when the current image does not hold an IBitmapDrawable.
            val bitmap = (drawable as? IBitmapDrawable)?.bitmap ?: return null

            // Scales the bitmap to fill the screen height in landscape or the screen width in
            // portrait, then centres it. Example: a 1000x2000 portrait screen and a 500x800 bitmap
            // give ratio 2.0 and a 1000x1600 image. The halves are 500 and 800, so the result is
            // Rect(0, 200, 1000, 1800).
            val ratio = if (CommonUtils.isLandscape(requireContext())) {
                screenRect.height().toFloat() / bitmap.height
            } else {
                screenRect.width().toFloat() / bitmap.width
            }
            val centerX = screenRect.centerX()
            val centerY = screenRect.centerY()
            val halfBitmapWidth = (bitmap.width * ratio).toInt() / 2
            val halfBitmapHeight = (bitmap.height * ratio).toInt() / 2
            return Rect(
                    centerX - halfBitmapWidth, centerY - halfBitmapHeight,
                    centerX + halfBitmapWidth, centerY + halfBitmapHeight)
        }

    // Pages run right to left; in landscape each item shows two pages
    private val reversedPageIndex: Int
        get() = with(binding.viewPager) {
            (requireNotNull(adapter).count - 1 - currentItem) * if (isLandscape) 2 else 1
        }

    /**
     * Turns a page index into a pager item counted from the end. In landscape the page index is
     * first turned into a spread index. With 5 items in landscape, page 3 gives (3 + 1) / 2 = 2,
     * which is item 5 - 1 - 2 = 2. In portrait with 10 items, page 0 lands on item 9.
     */
    private fun setReversedCurrentItem(index: Int) {
        val adapterCount = requireNotNull(binding.viewPager.adapter).count
        val newIndex = if (isLandscape) (index + 1) / 2 else index
        binding.viewPager.setCurrentItem(adapterCount - 1 - newIndex)
    }

    private fun setupGestureDetector(view: ViewPager) {
        // The pager saves no state of its own, so after recreation its position comes only from
        // currentPageFlow.
        view.setSaveEnabled(false) // disable saving the pager's state
        view.addOnPageChangeListener(this)
        detector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            // Runs only once the tap is known not to start a double tap; returning true marks the
            // event as consumed.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                viewModel.onSingleTap(PointF(e.x, e.y), screenRect, imageRect, isAdapterReady)
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                // Long presses are forwarded with the same arguments as taps; the view model
                // decides what the point hits.
                viewModel.onLongTap(PointF(e.x, e.y), screenRect, imageRect, isAdapterReady)
            }
        })
    }

    private fun setupAdapter(pagerAdapter: List<PageInfo>) {
        // Each call builds a new adapter and replaces the pager's adapter. This fragment is set as
        // the touch listener so the gesture detector sees touches on the pages.
        adapter = PageViewAdapter.factory.create(requireActivity(), imageManagerContainer, pagerAdapter).also {
            it.setTouchListener(this)
        }
        binding.viewPager.adapter = adapter
    }

    private fun openUri(uri: Uri) {
        CommonUtils.openUrl(requireActivity(), uri.toString())
    }

    private fun openAdUrl(ad: Ad) {
        CommonUtils.openUrl(requireActivity(), ad.transitionUrl)
    }

    /**
     * Showable opens the review screen with the ids that the status carries; Answered, OutOfPeriod
     * and Invalid only show a short toast.
     */
    private fun handleCompetitionState(competitionPage: CompetitionPage) {
        when (val status = competitionPage.competitionStatus) {
            is CompetitionManager.CompetitionStatus.Showable -> {
                startActivity(CompetitionReviewActivity.createIntent(
                    requireActivity(),
                    status.bookId,
                    status.documentId,
                    status.competitionId,
                    status.introductionId,
                ))
            }
            CompetitionManager.CompetitionStatus.Answered -> {
                Toast.makeText(context, R.string.review_competition_already, Toast.LENGTH_SHORT).show()
            }
            CompetitionManager.CompetitionStatus.OutOfPeriod -> {
                Toast.makeText(context, R.string.review_competition_ended, Toast.LENGTH_SHORT).show()
            }
            CompetitionManager.CompetitionStatus.Invalid -> {
                Toast.makeText(context, R.string.review_competition_invalid, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement Listener keep EmptyListener.
        if (context is Listener) {
            listener = context
        }
        // Registered here and unregistered in onDetach, so bus events reach the fragment for as
        // long as it is attached, even while it has no view.
        BusProvider.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentViewerBinding.inflate(inflater, container, false).also { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
            binding.setViewModel(viewModel)

            setupGestureDetector(binding.viewPager)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared before the binding is dropped, because the pager cannot be reached
        // once the binding is null.
        binding.viewPager.clearOnPageChangeListeners()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        BusProvider.getDefault().unregister(this)
    }

    @Subscribe
    @Suppress("unused")
    fun onDownloadEndEvent(event: DownloadEvent) {
        // Only finished or document download events that succeeded reach the view model; failures
        // and other event types are ignored.
        if (event is DownloadFinishedEvent || event is DocumentDownloadEvent) {
            if (event.isSuccessful) {
                viewModel.onImageDownloaded(event.bookId, event.documentId)
            }
        }
    }

    /**
     * Every touch on a page goes to the detector, and its result says whether the touch was
     * consumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each flow is collected in its own child coroutine so that one collect does not block the
        // others. All of them are cancelled when the view drops below STARTED and restarted when
        // it starts again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.pagesFlow.filterNotNull().collect {
                        setupAdapter(it)
                    }
                }
                launch {
                    // Moves the pager to the page the view model names, converted into a reversed
                    // pager item.
                    viewModel.currentPageFlow.filterNotNull().collect {
                        setReversedCurrentItem(it.index)
                    }
                }
                launch {
                    viewModel.previousPageEvents.collect {
                        // Steps back one spread, the mirror of the step taken on a left tap.
                        val position = if (isLandscape) reversedPageIndex - 2 else reversedPageIndex - 1
                        viewModel.setPagePosition(position)
                    }
                }
                launch {
                    // Book links and ad links both open through CommonUtils.openUrl with the
                    // hosting activity.
                    viewModel.openBookEvents.collect {
                        openUri(it)
                    }
                }
                launch {
                    viewModel.openAdEvents.collect {
                        openAdUrl(it)
                    }
                }
                launch {
                    viewModel.pageStatusEvents.collect {
                        handleCompetitionState(it)
                    }
                }
                launch {
                    // Refresh events from the view model are passed on to the host as
                    // onImagesDownloaded.
                    viewModel.refreshEvents.collect {
                        listener.onImagesDownloaded()
                    }
                }
                launch {
                    // Steps forward one spread: two pages in landscape, one in portrait. Example:
                    // in portrait at page 4, this asks for page 5.
                    viewModel.nextPageEvents.collect {
                        val position = if (isLandscape) reversedPageIndex + 2 else reversedPageIndex + 1
                        viewModel.setPagePosition(position)
                    }
                }
                // Hands back-to-bookshelf requests to the host activity; nothing happens if the
                // host is not a ViewerControlHost.
                launch {
                    viewModel.bookshelfEvents.collect {
                        (activity as? ViewerControlFragment.ViewerControlHost)?.onPreviousRequested()
                    }
                }
                launch {
                    viewModel.toggleUiEvents.collect {
                        listener.onToggleUi()
                    }
                }
            }
        }
    }

    /**
     * Scroll progress is not used; only the final selection matters.
     */
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Ignores position and reports the page index derived from currentItem. ViewPager also calls
     * this when setReversedCurrentItem changes the item, so moves made in code are reported too.
     */
    override fun onPageSelected(position: Int) {
        viewModel.onPageChanged(reversedPageIndex)
    }
}
