/*
 * Hosts the bookshelf screen: it adds a pager fragment for an optional book ID, swaps a banner
 * fragment according to the item count, and shows the list/grid toggle in the toolbar menu. State
 * flows from the BookshelfViewModel LiveData observed in onCreate into fragment transactions, the
 * options menu and screen launches. Results from the download and subscription screens come back
 * through activity-result launchers, which are registered as fields so they exist before the
 * activity starts. As BookshelfNavigator it opens the download and fullscreen screens or finishes
 * with RESULT_OK.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.ui

import event.WebAccountLogoutEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import app.bookshelf.banner.BookshelfBannerFragment
import bookshelf.banner.BookshelfBannerListFragment
import app.binding.BookshelfBinding
import app.bookshelf.ViewType
import dagger.hilt.android.AndroidEntryPoint
import app.ext.setupToolbar
import app.ext.showSnackbarRes
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.ValidationActivity
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.DownloadActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenActivity
import com.squareup.otto.Subscribe
import app.bookshelf4.BookshelfPagerFragment
import event.PurchaseTokenInvalidEvent

/**
 * Activity showing the bookshelf, which can be switched between
 * a list and a grid view.
 */
@AndroidEntryPoint
class BookshelfActivity :
    Hilt_BookshelfActivity<BookshelfBinding, BookshelfViewModel>(),
    BookshelfNavigator {

    @Inject
    override lateinit var viewModel: BookshelfViewModel

    override val layoutRes: Int
        get() = R.layout.activity_bookshelf

    /**
     * Last view mode received from the view model; it stays null until the first emission, and
     * while it is null the menu item is hidden.
     */
    private var viewMode: ViewType? = null

    /**
     * A RESULT_OK from DownloadActivity is passed on, so this activity also finishes with
     * RESULT_OK to its own caller.
     */
    private val downloadLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                finishWithOk()
            }
        }

    /**
     * After a successful subscription the book list is reloaded through viewModel.reload, which
     * asks the use case to show all books.
     */
    private val subscriptionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.reload()
            }
        }

    /**
     * Invalidating the menu makes the system call onPrepareOptionsMenu again, which redraws the
     * toggle for the new mode.
     */
    private fun setViewMode(value: ViewType?) {
        this.viewMode = value
        invalidateOptionsMenu()
    }

    override fun bind(binding: BookshelfBinding) {
        binding.viewModel = viewModel
        setupToolbar(binding.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // refreshEvents opens the subscription screen, and validationRequired starts validation
        // only when it is true; load() then refreshes stories, campaigns and the bookshelf through
        // the use case.
        viewModel.viewModeData.observe(this) { setViewMode(it) }
        viewModel.itemCount.observe(this) { showBannerFragment(it) }
        viewModel.refreshEvents.observe(this) { openSubscription() }
        viewModel.errors.observe(this) { showBookshelfError() }
        viewModel.validationRequired.observe(this) { startValidation(it) }
        viewModel.load()

        // Only on a fresh start: after recreation the fragment manager restores the pager fragment
        // itself, so adding it again would put a second one in the container.
        if (savedInstanceState == null) {
            // Add the bookshelf fragment to its container
            val bookId = intent.getIntExtra(EXTRA_KEY_BOOK_ID, 0).takeIf { it > 0 }
            // A missing or non-positive ID becomes null, so the default 0 creates the pager
            // fragment without a book ID.
            val fragment = BookshelfPagerFragment.newInstance(bookId)
            supportFragmentManager
                .beginTransaction()
                .add(R.id.backnumber_fragment, fragment)
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.bookshelf_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_view -> {
                viewModel.toggleViewMode()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs again after each invalidateOptionsMenu from setViewMode, so the icon and title always
     * follow the latest viewMode.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_view)?.let { item ->
            viewMode?.let {
                when (it) {
                    // Menu show alternative option. Which is the current view mode in a reverse way
                    // Change the icon according to the alternative view mode
                    ViewType.LIST -> {
                        item.setIcon(R.drawable.ic_view_module)
                        item.setTitle(R.string.view_grid)
                    }
                    ViewType.GRID -> {
                        item.setIcon(R.drawable.ic_view_list)
                        item.setTitle(R.string.view_list)
                    }
                }
            }
            item.isVisible = viewMode != null
        }
        return true
    }

    /** Open [DownloadActivity] */
    override fun openDownload(bookId: Int) {
        val intent = DownloadActivity.createIntent(this, bookId)
        downloadLauncher.launch(intent)
    }

    override fun finishWithOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    @Subscribe
    override fun onWebAccountLogoutEvent(event: WebAccountLogoutEvent) {
        super.onWebAccountLogoutEvent(event)
    }

    @Subscribe
    override fun onPurchaseTokenInvalidEvent(event: PurchaseTokenInvalidEvent) {
        super.onPurchaseTokenInvalidEvent(event)
    }

    /** Open [SubscriptionActivity] */
    fun openSubscription() {
        val intent = SubscriptionActivity.createIntent(this, false, "bookshelf")
        subscriptionLauncher.launch(intent)
    }

    /** Open [FullscreenActivity] */
    override fun openFullscreen(bookId: Int) {
        // finish removes the bookshelf from the back stack once the fullscreen screen has been
        // started.
        startActivity(FullscreenActivity.createIntent(this, bookId))
        finish()
    }

    /**
     * Show the banner fragment matching the item count
     *
     * @param count number of story documents and campaigns
     */
    private fun showBannerFragment(count: Int) {
        // No banner when there are no items.
        if (count == 0) return

        // One item gets the single banner and two or more get the list banner; for example, 3
        // stories plus 1 campaign give 4 and the list banner. replace drops whichever banner was
        // shown before.
        val fragment = if (count == 1) {
            BookshelfBannerFragment.newInstance()
        } else {
            BookshelfBannerListFragment.newInstance()
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.backnumber_banner, fragment, null)
            .commit()
    }

    /** Show the bookshelf error message. */
    private fun showBookshelfError() {
        this.showSnackbarRes(R.string.bookshelf_failed)
    }

    private fun startValidation(required: Boolean) {
        // The flag comes from the use case as the negation of the password manager's ready state,
        // so false starts nothing.
        if (required) {
            val intent = Intent(this, ValidationActivity::class.java)
            startActivity(intent)
        }
    }

    companion object {

        private const val EXTRA_KEY_BOOK_ID = "EXTRA_KEY_BOOK_ID"

        /*
         * Bookshelf can be opened with or without the ID of a book, which is passed on to the
         * bookshelf fragment.
         */
        fun createIntent(context: Context, bookId: Int? = null): Intent {
            // A null bookId is stored as an extra with no int value, so getIntExtra in onCreate
            // falls back to 0, which then becomes null.
            return Intent(context, BookshelfActivity::class.java)
                .putExtra(EXTRA_KEY_BOOK_ID, bookId)
        }
    }
}
