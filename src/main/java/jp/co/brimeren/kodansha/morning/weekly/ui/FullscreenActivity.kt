/*
 * Hosts the book viewer on first creation by adding the viewer, control, download-progress,
 * solicitation and download fragments under fixed tags. It ties toolbar and control visibility to
 * ViewerManager's showable stream, and the toolbar titles to the view model's current page. The
 * control host callbacks are mapped to share, subscription, bookshelf, crop and outline actions.
 * Activity-result launchers send the contents screen's choice to the view model and have the
 * subscription screen trigger a status refresh. Viewer status is saved on every pause, and the
 * activity finishes itself on restart if the viewer has left book mode.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.Action
import analytics.AnalyticsEvent.Contents
import analytics.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.ActivityFullscreenBinding
import app.download.DownloadFragment
import app.menu.AppInfoMenuController
import app.token.usecase.TokenUseCase
import coroutine.launchCatching
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfActivity
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignActivity
import jp.co.brimeren.kodansha.morning.weekly.contents.ContentsActivity
import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager
import jp.co.brimeren.kodansha.morning.weekly.manager.AppInfoManager
import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager
import jp.co.brimeren.kodansha.morning.weekly.manager.UpdateCheckManager
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerContentType
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerStatusManager
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerControlFragment
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerFragment
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.download.DownloadProgressFragment
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import morning.share.PageSharer
import purchase.PurchaseRepository
import review.ReviewManager
import solicitation.SolicitationFragment
import status.StatusUseCase

/**
 * The home screen: the book viewer with its controls, the download of the shown issue and the
 * subscription offer for free issues.
 */
@AndroidEntryPoint
class FullscreenActivity : Hilt_FullscreenActivity(), ViewerFragment.Listener,
    ViewerControlFragment.ViewerControlHost {

    /**
     * The Hilt base injects these fields during super.onCreate, so none of them may be read before
     * that call.
     */
    @Inject
    lateinit var viewerStatusManager: ViewerStatusManager

    @Inject
    lateinit var viewerManager: ViewerManager

    @Inject
    lateinit var appInfoManager: AppInfoManager

    @Inject
    lateinit var menuController: AppInfoMenuController

    @Inject
    lateinit var preferenceManager: AppPreferences

    @Inject
    lateinit var androidManager: AndroidManager

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * The getter is renamed so that getPurchaseUseCase() stays the override of the billing base.
     */
    @Inject
    @get:JvmName("purchaseRepository")
    lateinit var purchaseUseCase: PurchaseRepository

    @Inject
    lateinit var tokenUseCase: TokenUseCase

    @Inject
    lateinit var statusUseCase: StatusUseCase

    @Inject
    lateinit var updateCheckManager: UpdateCheckManager

    @Inject
    lateinit var reviewManager: ReviewManager

    @Inject
    lateinit var bookManager: BookManager

    /**
     * Scoped to this activity, so the same view model survives configuration changes.
     */
    private val viewModel: FullscreenViewModel by viewModels()

    private lateinit var binding: ActivityFullscreenBinding

    /**
     * Holds the subscription to the UI-showable stream and is cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Caches the latest login state for onPrepareOptionsMenu. It is false until the first
     * emission, so the subscription item shows at first.
     */
    private var isLoggedIn = false

    /**
     * Null until the view model has a page; every callback that needs a page returns early on
     * null.
     */
    private val currentPage: PageInfo?
        get() = viewModel.currentPage.value

    /**
     * Looked up by tag on each access, so after recreation it finds the restored instance. It is
     * null before the fragment is added.
     */
    private val viewerFragment: ViewerFragment?
        get() = supportFragmentManager.findFragmentByTag(TAG_VIEWER_FRAGMENT) as? ViewerFragment

    /**
     * The contents list returns the document the reader picked.
     */
    private val contentsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_DOCUMENT_SELECTED) {
                // A missing extra reads as 0 and takeIf drops it, so onDocumentSelected only
                // receives non-zero ids. For example, result code 36 with no extra does nothing.
                result.data?.getIntExtra(EXTRA_KEY_DOCUMENT_ID, 0)
                    ?.takeIf { it != 0 }
                    ?.let(viewModel::onDocumentSelected)
            }
        }

    /**
     * Only RESULT_OK triggers a status refresh; a cancelled subscription screen changes nothing.
     */
    private val subscriptionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launchCatching { statusUseCase.refreshStatus() }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the toolbar is set and before any callback touches
        // binding.uiContainer.
        binding = ActivityFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This must run before the page collector, because showPageTitle writes through
        // supportActionBar and the safe calls would otherwise skip the titles.
        setSupportActionBar(binding.toolbar)

        // After recreation the fragment manager restores the fragments under their tags.
        if (savedInstanceState == null) {
            addFragments()
        }

        viewerManager.updateOrientation()
        // The stream is observed on the main thread because setUiVisible changes view visibility.
        disposables.add(
            viewerManager.uiShowableObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::setUiVisible)
        )
        viewerManager.setUiShowable(true)

        lifecycleScope.launch {
            // Collectors run only while the activity is started; they are cancelled on stop and
            // start again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.currentPage.filterNotNull().collect(::showPageTitle) }
                // Each page event, whatever its value, asks the review manager to show.
                launch { viewModel.pageEvents.collect { reviewManager.show(this@FullscreenActivity) } }
                launch {
                    statusUseCase.isLoggedIn().collect {
                        isLoggedIn = it
                        // Rebuilds the menu, so onPrepareOptionsMenu applies the new login state
                        // to the subscription item.
                        invalidateOptionsMenu()
                    }
                }
            }
        }

        // 0 means no book was given; newIntent and start leave this extra out, so showBook is not
        // called for them.
        val bookId = intent.getIntExtra(KEY_BOOK_ID, 0)
        if (bookId != 0) {
            lifecycleScope.launchCatching { viewerStatusManager.showBook(bookId) }
        }
    }

    override fun onStart() {
        super.onStart()
        // The force flag defaults to false when the extra is absent.
        updateCheckManager.execute(preferenceManager.readingBook, intent.getBooleanExtra(KEY_FORCE_UPDATE, false))
        // The forced check runs once, not on every return to this screen.
        intent.removeExtra(KEY_FORCE_UPDATE)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, with the current screen orientation attached.
        analyticsManager.track(AnalyticsEvent.create(Contents.BOOK, Action.SHOW, androidManager.getScreenOrientation()))
    }

    override fun onPause() {
        super.onPause()
        // Saved on each pause, so the position is stored whenever the screen leaves the
        // foreground.
        lifecycleScope.launchCatching { viewerStatusManager.saveStatus() }
    }

    override fun onRestart() {
        super.onRestart()
        // Another screen switched the viewer to stories while this one was stopped.
        if (viewerManager.viewerType != ViewerContentType.BOOK) {
            finish()
        }
    }

    override fun onDestroy() {
        // Cleared before super so the subscription stops before the views are torn down.
        disposables.clear()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.fullscreen_menu, menu)
        // The controller binds the information item only if the inflated menu contains it.
        menu.findItem(R.id.menu_information)?.let { menuController.bind(this, it) }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Subscribers are not offered the subscription again.
        menu.findItem(R.id.menu_subscription)?.isVisible = !isLoggedIn
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true to consume the tap; unknown ids go to super.
        return when (item.itemId) {
            R.id.menu_refresh -> {
                viewModel.onRefresh()
                true
            }
            R.id.menu_subscription -> {
                openSubscription()
                true
            }
            R.id.menu_information -> {
                analyticsManager.track(AnalyticsEvent.create(Contents.INFORMATION, Action.TAP))
                appInfoManager.showAppInfo()
                true
            }
            R.id.menu_settings -> {
                analyticsManager.track(AnalyticsEvent.create(Contents.SETTINGS, Action.TAP))
                startActivity(Intent(this, SettingsActivity::class.java))
                true
            }
            R.id.menu_others -> {
                analyticsManager.track(AnalyticsEvent.create(Contents.OTHERS, Action.TAP))
                startActivity(OthersActivity.newIntent(this))
                true
            }
            R.id.menu_enquete -> {
                // The string "viewer" is passed as the enquete list's source.
                startActivity(EnqueteListActivity.createIntent(this, "viewer"))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * One commit adds all five fragments. The solicitation and download fragments get no
     * container, so they have no view slot. A book id of 0 reaches DownloadFragment as null.
     */
    private fun addFragments() {
        supportFragmentManager.beginTransaction()
            .add(R.id.viewer_fragment, ViewerFragment.newInstance(), TAG_VIEWER_FRAGMENT)
            .add(R.id.viewer_control_fragment, ViewerControlFragment(), TAG_CONTROL_FRAGMENT)
            .add(R.id.download_progress_fragment, DownloadProgressFragment(), TAG_DOWNLOAD_PROGRESS_FRAGMENT)
            .add(SolicitationFragment.newInstance(), SolicitationFragment.TAG)
            .add(DownloadFragment.newInstance(intent.getIntExtra(KEY_BOOK_ID, 0).takeIf { it != 0 }), DownloadFragment.TAG)
            .commit()
    }

    /**
     * Shows or hides the toolbar and the controls together; showing them starts the auto-hide
     * countdown.
     */
    private fun setUiVisible(visible: Boolean) {
        // The toolbar lives in uiContainer, so it hides and shows together with the controls.
        binding.uiContainer.isVisible = visible
        viewerManager.onUiShowableChanged(visible)
    }

    private fun showPageTitle(page: PageInfo) {
        supportActionBar?.title = page.book.title
        supportActionBar?.subtitle = page.document.title
    }

    private fun openSubscription() {
        analyticsManager.track(AnalyticsEvent.create(Contents.SUBSCRIPTION, Action.TAP))
        subscriptionLauncher.launch(SubscriptionActivity.createIntent(this, false, "viewer"))
    }

    // ViewerFragment.Listener

    override fun onToggleUi() {
        viewerManager.toggleUi()
    }

    /** A document's images were downloaded: the pages are listed again with their new files. */
    override fun onImagesDownloaded() {
        lifecycleScope.launchCatching { viewerStatusManager.reloadBook() }
    }

    // ViewerControlFragment.ViewerControlHost

    /** Share */
    override fun onPlayRequested() {
        // Does nothing if no page is shown yet.
        val page = currentPage ?: return
        analyticsManager.track(AnalyticsEvent.create(Contents.SHARE, Action.TAP))
        PageSharer(this).shareText(page)
    }

    /** Subscription */
    override fun onPauseRequested() {
        openSubscription()
    }

    /** Bookshelf */
    override fun onPreviousRequested() {
        analyticsManager.track(AnalyticsEvent.create(Contents.BOOKSHELF, Action.TAP))
        // The book id is null when no page is loaded.
        startActivity(BookshelfActivity.createIntent(this, currentPage?.book?.id))
    }

    override fun onCampaignChanged(campaign: Campaign) {
        startActivity(CampaignActivity.createIntent(this, campaign.id, currentPage?.book?.id))
    }

    /** Crop */
    override fun onControlsHidden() {
        val page = currentPage ?: return
        // Both a page and the viewer's adapter are needed; if either is missing, nothing is
        // tracked or shared.
        val adapter = viewerFragment?.adapter ?: return
        analyticsManager.track(AnalyticsEvent.create(Contents.CROP, Action.TAP))
        PageSharer(this).shareImage(page, adapter)
    }

    override fun onScrubStarted() {
        // Paired with onScrubFinished: the SEEK hide reason is set while scrubbing and cleared
        // afterwards.
        viewerManager.setHideReason(ViewerManager.ControlReason.SEEK, true)
    }

    /** Outline */
    override fun onScrubStopped() {
        val page = currentPage ?: return
        // The picked document returns through contentsLauncher.
        contentsLauncher.launch(ContentsActivity.createIntent(this, page.book.id, page.document.id))
    }

    override fun onScrubFinished() {
        viewerManager.setHideReason(ViewerManager.ControlReason.SEEK, false)
    }

    // BaseBillingActivity

    override fun getPurchaseUseCase(): PurchaseRepository = purchaseUseCase

    /**
     * True asks the billing base to restore purchases automatically.
     */
    override fun isAutoRestore(): Boolean = true

    override fun billingSuccess(purchasing: Boolean, confirm: Boolean) {
        // A restored or new purchase changes the user's token and subscription status.
        lifecycleScope.launchCatching {
            // Both calls run in sequence inside one coroutine, so the status request follows the
            // token refresh.
            tokenUseCase.refreshUserToken()
            statusUseCase.refreshStatus()
        }
    }

    /**
     * A billing failure needs no action on this screen.
     */
    override fun billingFailure() {}

    companion object factory {
        private const val KEY_BOOK_ID = "KEY_BOOK_ID"
        private const val KEY_FORCE_UPDATE = "KEY_FORCE_UPDATE"
        private const val EXTRA_KEY_DOCUMENT_ID = "EXTRA_KEY_DOCUMENT_ID"
        /**
         * The result code checked in contentsLauncher; any other result code is ignored.
         */
        private const val RESULT_DOCUMENT_SELECTED = 36
        private const val TAG_VIEWER_FRAGMENT = "TAG_VIEWER_FRAGMENT"
        private const val TAG_CONTROL_FRAGMENT = "TAG_CONTROL_FRAGMENT"
        private const val TAG_DOWNLOAD_PROGRESS_FRAGMENT = "TAG_DOWNLOAD_PROGRESS_FRAGMENT"

        /**
         * Opens the viewer on the given book.
         */
        fun createIntent(context: Context, bookId: Int): Intent =
            Intent(context, FullscreenActivity::class.java).putExtra(KEY_BOOK_ID, bookId)

        /**
         * Opens the viewer on the book it showed last; forceUpdate checks for new issues at once.
         */
        fun newIntent(context: Context, forceUpdate: Boolean): Intent =
            Intent(context, FullscreenActivity::class.java).putExtra(KEY_FORCE_UPDATE, forceUpdate)

        /**
         * Starts with neither extra, which means book id 0 and no forced update check.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FullscreenActivity::class.java))
        }
    }
}
