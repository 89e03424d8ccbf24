/*
 * Drives the back-issue shelf, the download screen and the subscription screen under Robolectric
 * against a stub server shared by the class. Each test builds its activity with setup(), then
 * polls with awaitOnMain until the list, dialog or started intent it checks appears, because these
 * fill in after setup returns. The helpers find views by walking the view tree: lists waits for
 * the two shelf lists to have rows, and button finds a labelled control inside the row of a given
 * issue title. The companion starts the server once, and the @Before hook resets it and registers
 * the app's public key before every test.
 */
package app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.BookshelfRowBinding
import app.binding.SubscriptionBinding
import app.bookshelf3.BookshelfListAdapter
import app.bookshelf4.BookshelfPagerAdapter
import app.bookshelf4.BookshelfPagerAdapter.Tab
import app.security.Cryptor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfActivity
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.DownloadActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer

/** Against the stand-in: the bookshelf of back issues, the download screen and the subscription screen. */
@RunWith(DeviceOrderRunner::class)
class BookshelfTest {
    /**
     * A getter rather than a stored value, so each access returns the application of the test now
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val screens = ClosesScreens()

    @Before
    fun resetStandIn() {
        // Resetting before every test keeps server settings made by an earlier test, such as a
        // PAID subscription, from leaking into the next.
        stub.reset()
        // Registers the public key from Cryptor with the stub, as the other server-backed tests do
        // before any download.
        stub.setClientPublicKey(null, Cryptor.getPublicKey(app).encoded)
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned activity is
     * resumed with its views attached.
     */
    private fun openShelf() = Robolectric.buildActivity(BookshelfActivity::class.java, BookshelfActivity.createIntent(app)).setup().get()

    /** The shelves' lists (MORNING, SPECIAL) once both show their issues. */
    private fun BookshelfActivity.lists(): List<RecyclerView> = awaitOnMain {
        // Only lists whose adapter is a BookshelfListAdapter count, which leaves out the banner
        // list; the block yields null, and awaitOnMain keeps polling, until exactly two such lists
        // exist and each has a laid-out row; they come back in view-tree order.
        allViews(window.decorView).filterIsInstance<RecyclerView>().filter { it.adapter is BookshelfListAdapter }
            .takeIf { lists -> lists.size == 2 && lists.all { it.childCount > 0 } }
    }!!

    /**
     * Reads titles from the adapter's submitted list rather than from the row views, so rows not
     * yet laid out are included.
     */
    private fun titles(list: RecyclerView) = (list.adapter as BookshelfListAdapter).currentList.map { it.title }
    /**
     * Finds the first shown view whose text equals the string resource; views that are not
     * TextViews never match, because the safe cast gives null.
     */
    private fun View.shownText(label: Int) = allViews(this).firstOrNull { it.isShown && (it as? TextView)?.text == app.getString(label) }

    /** The shown button labelled [label] in the row of the issue titled [title]. */
    private fun RecyclerView.button(title: String, label: Int): View? = awaitOnMain {
        (0 until childCount).map { getChildAt(it) }.firstOrNull { row -> allViews(row).any { (it as? TextView)?.text == title } }?.shownText(label)
    }

    /**
     * Waits for the newest dialog to be an androidx AlertDialog and clicks its positive button; if
     * awaitOnMain yields null, the !! throws and the test fails.
     */
    private fun answerDialogYes() = awaitOnMain { ShadowDialog.getLatestDialog() as? AlertDialog }!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    /**
     * Each call takes one intent off Robolectric's queue of started activities, so successive
     * calls see successive starts.
     */
    private fun Activity.next() = awaitOnMain { shadowOf(this).nextStartedActivity }

    @Test
    fun bookshelfShowsPublishedBackIssuesByCourseAsGridThenList() {
        val shelf = openShelf()
        // Destructuring relies on the view-tree order: the weekly shelf comes first, the special
        // shelf second.
        val (morning, special) = shelf.lists()
        assertEquals(listOf("Weekly No.3", "Weekly No.2", "Weekly No.1"), titles(morning))
        assertEquals(listOf("Spring Campaign Special", "Free Sampler"), titles(special))
        // Two premium issues are too few for a tab of their own.
        assertEquals(listOf(Tab.MORNING, Tab.SPECIAL), (shelf.findViewById<ViewPager>(R.id.pager).adapter as BookshelfPagerAdapter).getTabs())
        // The grid is the initial layout; the menu item below switches it.
        assertTrue(morning.layoutManager is GridLayoutManager)

        // Toggles the shelf from grid to list.
        shadowOf(shelf).clickMenuItem(R.id.menu_view)

        // The rows are recreated by the toggle, so the test polls until the first row carries the
        // list-row binding type, which proves the list layout is in use.
        assertNotNull(awaitOnMain { shelf.lists()[0].getChildAt(0)?.let { DataBindingUtil.getBinding<ViewDataBinding>(it) as? BookshelfRowBinding } })
    }

    @Test
    fun bookshelfOpensTheDownloadAfterAskingTheSubscriptionAndTheCampaignOfABanner() {
        val shelf = openShelf()
        // Index 1 is the special shelf; Download on the free sampler first shows a confirmation
        // dialog, which answerDialogYes accepts.
        shelf.lists()[1].button("Free Sampler", R.string.bookshelf_download_button)!!.performClick()
        answerDialogYes()
        val download = shelf.next()!!
        assertEquals(DownloadActivity::class.java.name, download.component?.className)
        // The default 0 makes a missing extra fail the comparison instead of throwing.
        assertEquals(1004, download.getIntExtra("EXTRA_KEY_BOOK_ID", 0))

        shelf.window.decorView.shownText(R.string.bookshelf_subscribe)!!.performClick()
        assertEquals(SubscriptionActivity::class.java.name, shelf.next()?.component?.className)

        // Campaign banners come before the series' ones.
        val banners = awaitOnMain { allViews(shelf.findViewById(R.id.backnumber_banner)).filterIsInstance<RecyclerView>().firstOrNull()?.takeIf { it.childCount > 0 } }!!
        // The first ImageView of the first banner row is the click target; given the banner order,
        // it must open a campaign.
        allViews(banners.getChildAt(0)).filterIsInstance<ImageView>().first().performClick()
        assertEquals(CampaignActivity::class.java.name, shelf.next()?.component?.className)
    }

    @Test
    fun downloadOpensTheViewerThenTheShelfReadsAndDeletesTheIssue() {
        // Building the download screen for book 1004 starts the download at once; when it
        // finishes, the screen starts the viewer and sets RESULT_OK.
        val download = Robolectric.buildActivity(DownloadActivity::class.java, DownloadActivity.createIntent(app, 1004)).setup().get()
        assertEquals(FullscreenActivity::class.java.name, download.next()?.component?.className)
        assertEquals(Activity.RESULT_OK, shadowOf(download).resultCode)

        val shelf = openShelf()
        // The list is kept while button() polls its rows again after each action, so it sees rows
        // that were rebound after the download and the delete.
        val special = shelf.lists()[1]
        // A downloaded issue shows Read where Download was.
        special.button("Free Sampler", R.string.bookshelf_read)!!.performClick()
        assertEquals(FullscreenActivity::class.java.name, shelf.next()?.component?.className)

        // Deleting asks for confirmation; after yes, the row shows Download again, meaning the
        // issue is no longer held on the device.
        special.button("Free Sampler", R.string.bookshelf_delete_button)!!.performClick()
        answerDialogYes()
        assertNotNull(special.button("Free Sampler", R.string.bookshelf_download_button))
    }

    @Test
    fun failedDownloadOffersARetryAndReadLaterClosesWithoutResult() {
        // The stub does not deliver book 1006, so the thumbnail download fails and the screen adds
        // its error dialog fragment.
        val download = Robolectric.buildActivity(DownloadActivity::class.java, DownloadActivity.createIntent(app, 1006)).setup().get()
        // The first dialog fragment is kept so the retry check can require a different instance.
        val asked = awaitOnMain { download.supportFragmentManager.findFragmentByTag("DIALOG_ERROR_DOWNLOAD_THUMBNAIL") }!!
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The retry fails again and asks again.
        assertNotNull(awaitOnMain { download.supportFragmentManager.findFragmentByTag("DIALOG_ERROR_DOWNLOAD_THUMBNAIL")?.takeIf { it !== asked } })
        // Read later closes the screen.
        download.findViewById<View>(R.id.download_later_button).performClick()
        assertTrue(download.isFinishing)
        // RESULT_CANCELED with nothing started means the caller gets no book and the viewer never
        // opens.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(download).resultCode)
        assertNull(shadowOf(download).nextStartedActivity)
    }

    /**
     * Returns the data binding of the subscription screen's layout, so tests can reach its view
     * model and buttons directly.
     */
    private fun openSubscription(): SubscriptionBinding {
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java, SubscriptionActivity.createIntent(app, false, "bookshelf")).setup().get()
        // The layout's root is the first child of android.R.id.content; the !! fails the test if
        // that root has no data binding.
        return DataBindingUtil.findBinding(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
    }

    @Test
    fun subscriptionShowsTheLatestCoverAndUnconnectedBillingLeavesTheUserUnpaid() {
        val binding = openSubscription()
        // The cover URL is built from the stub's base URL and the latest issue's id, so it follows
        // whichever address the stub uses.
        assertEquals(stub.baseUrl() + "files/image/book/1003.png", awaitOnMain { binding.viewModel!!.bookImageUrl.value }.toString())
        assertTrue(binding.purchaseButton!!.isEnabled)
        // With billing not connected, the purchase tap ends in the billing error dialog, and the
        // screen stays open.
        binding.purchaseButton!!.performClick()
        val screen = binding.root.context as SubscriptionActivity
        assertNotNull(awaitOnMain { screen.supportFragmentManager.findFragmentByTag("DIALOG_ERROR_BILLING") })
        assertFalse(screen.isFinishing)
    }

    @Test
    fun subscriptionBannerFollowsTheTrialFlagAndThePaidStatusDisablesTheButton() {
        // Sets the remote-config default for trial_enable and waits for the task to complete, so
        // the next screen opened reads the new value.
        fun trial(enabled: Boolean) = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("trial_enable" to enabled))
            .also { task -> awaitOnMain { task.isComplete.takeIf { it } } }
        trial(false)
        // The shadow records which drawable resource the banner was created from, which tells
        // which banner the screen chose.
        assertEquals(R.drawable.subscription_banner, shadowOf(openSubscription().checkIcon!!.drawable).createdFromResId)

        trial(true)
        stub.setSubscription("PAID")
        val binding = openSubscription()
        assertEquals(R.drawable.subscription_banner_trial, shadowOf(binding.checkIcon!!.drawable).createdFromResId)
        // The button is disabled only once the PAID status from the stub arrives, hence the poll.
        assertNotNull(awaitOnMain { binding.purchaseButton!!.takeIf { !it.isEnabled } })
        assertEquals(app.getString(R.string.subscription_registered), binding.purchaseButton!!.text)
        // Puts the flag back to false so later tests do not inherit the trial banner.
        trial(false)
    }

    companion object {
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // One server for the whole class; @JvmStatic turns this into the static method that
            // @BeforeClass requires.
            stub = StandIn.start()
        }
    }
}
