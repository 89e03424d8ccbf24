package app

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.download.DownloadFragment
import app.security.Cryptor
import bus.BusProvider
import com.squareup.otto.Subscribe
import event.BookEvent
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfActivity
import jp.co.brimeren.kodansha.morning.weekly.review.competition.CompetitionReviewActivity
import jp.co.brimeren.appinfo.AppInfoListActivity
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.OthersActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.SettingsActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerFragment
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerPagerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import stub.server.StubServer
import solicitation.SolicitationFragment
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The book viewer (home screen), the competition review and the update check. */
@RunWith(DeviceOrderRunner::class)
class BookViewerTest {

    private val ctx get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val screens = ClosesScreens()

    @Before
    fun setUp() {
        stub.reset()
        stub.setClientPublicKey(null, Cryptor.getPublicKey(ctx).encoded)
    }

    /** Opens the home screen (no book yet) and downloads an issue's thumbnails as DownloadActivity does. */
    private fun download(bookId: Int = ISSUE) {
        val home = open(FullscreenActivity.newIntent(ctx, false)).get()
        val download = home.supportFragmentManager.findFragmentByTag(DownloadFragment.TAG) as DownloadFragment
        download.bookDownloadManager.downloadBook(bookId, true).blockingSubscribe()
    }

    private fun open(intent: Intent) = Robolectric.buildActivity(FullscreenActivity::class.java, intent).setup()

    /** Opens the viewer on a book as its callers do and waits for its pages. */
    private fun openViewer(bookId: Int): Pair<ActivityController<FullscreenActivity>, ViewerFragment> {
        val controller = open(FullscreenActivity.createIntent(ctx, bookId))
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("TAG_VIEWER_FRAGMENT") as ViewerFragment
        assertNotNull(awaitOnMain { runCatching { fragment.adapter.count }.getOrNull()?.takeIf { it > 0 } })
        return controller to fragment
    }

    /** Swipes to a page (the pager runs right to left) and waits for its decoded image. */
    private fun ViewerFragment.showPage(index: Int) {
        views<ViewPager>(requireView()).single().currentItem = adapter.count - 1 - index
        assertNotNull(awaitOnMain { runCatching { adapter.currentImage.drawable }.getOrNull() })
    }

    @Test
    fun viewerShowsTheDownloadedBookAndItsImagesOnceSubscribed() {
        download()

        // A free reader gets the thumbnails: the viewer shows the cover and, swiped to, page 3, with the page info.
        val (controller, fragment) = openViewer(ISSUE)
        val viewer = controller.get()
        assertEquals("Weekly No.3", viewer.supportActionBar?.title)
        val control = viewer.supportFragmentManager.findFragmentByTag("TAG_CONTROL_FRAGMENT")!!.requireView()
        val pageInfo = { views<TextView>(control).map { it.text.toString() }.find { it.contains(" / ") } }
        for (index in listOf(0, 2)) {
            fragment.showPage(index)
            assertEquals("${index + 1} / ${fragment.adapter.count}", awaitOnMain { pageInfo()?.takeIf { it.startsWith("${index + 1} ") } })
        }
        assertFalse(fragment.adapter.getPage(2).existHighQualityImage())
        mapOf(R.id.menu_subscription to SubscriptionActivity::class, R.id.menu_information to AppInfoListActivity::class,
            R.id.menu_settings to SettingsActivity::class, R.id.menu_others to OthersActivity::class).forEach { (item, screen) ->
            shadowOf(viewer).clickMenuItem(item)
            assertEquals(screen.java.name, shadowOf(ctx).nextStartedActivity?.component?.className)
        }

        // Once subscribed, back on the viewer its images download and replace the thumbnails in the pages shown.
        stub.setSubscription("PAID")
        controller.pause().stop().restart().start().resume()
        assertNotNull(awaitOnMain { fragment.adapter.getPage(2).takeIf { it.existHighQualityImage() && !it.existThumbnailImage() } })
        assertNotNull(awaitOnMain { runCatching { fragment.adapter.currentImage.drawable }.getOrNull() })
        assertEquals("3 / ${fragment.adapter.count}", pageInfo())
    }

    @Test
    fun landscapeViewerShowsTheLastPageInItsOwnSpread() {
        download(1001) // books.json: seven pages and the cover
        RuntimeEnvironment.setQualifiers("+land")
        val (_, fragment) = openViewer(1001)
        val pages = generateSequence(0) { it + 1 }.takeWhile { runCatching { fragment.adapter.getPage(it) }.isSuccess }.count()
        assertEquals(0, pages % 2)
        // Page 0 has the first spread to itself, so the last spread holds the last page alone.
        assertEquals(pages / 2 + 1, fragment.adapter.count)
        fragment.showPage(fragment.adapter.count - 1)
    }

    @Test
    fun freeIssueShowsOldStyleThumbnailsAndOffersTheSubscriptionOnReturn() {
        download(1004) // books.json: the free sampler, with old-style book-wide thumbnails
        stub.setMaintenance(true) // the viewer's own download of the images fails: the thumbnails stay
        val (controller, fragment) = openViewer(1004)
        fragment.showPage(2)
        controller.pause().stop().restart().start().resume()
        val solicitation = controller.get().supportFragmentManager.findFragmentByTag(SolicitationFragment.TAG)!!
        assertNotNull(awaitOnMain { solicitation.childFragmentManager.findFragmentByTag("solicitation") })
    }

    @Test
    fun emptyHomeOpensTheBookshelfAndARightTapStepsBackOneSpread() {
        val home = open(FullscreenActivity.newIntent(ctx, false)).get()
        views<Button>(home.window.decorView).single { it.isShown && it.text == ctx.getString(R.string.viewer_bookshelf) }.performClick()
        assertEquals(BookshelfActivity::class.java.name, awaitOnMain { shadowOf(home).nextStartedActivity }?.component?.className)

        download()
        val (_, fragment) = openViewer(ISSUE)
        fragment.showPage(2)
        val image = fragment.adapter.currentImage
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, image.width - 1f, image.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val pager = views<ViewPager>(fragment.requireView()).single()
        assertNotNull(awaitOnMain { pager.takeIf { it.currentItem == fragment.adapter.count - 2 } })
    }

    @Test
    fun leftLongTapJumpsToTheNextDocument() {
        download(1001) // books.json: documents 11 and 12
        val (controller, fragment) = openViewer(1001)
        fragment.showPage(1)
        val pages = ViewModelProvider(controller.get())[ViewerPagerViewModel::class.java].currentPageFlow
        assertEquals(11, pages.value?.document?.id)
        val image = fragment.adapter.currentImage
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, image.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // held: a long tap
        image.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1f, image.height / 2f, 0))
        assertNotNull(awaitOnMain { pages.value?.document?.id?.takeIf { it == 12 } })
    }

    @Test
    fun updateCheckFindsNewIssuesOncePerIntervalUnlessForced() {
        download() // the home screen's first start took the interval's check, with no book to check for
        val controller = open(FullscreenActivity.createIntent(ctx, ISSUE))
        assertNotNull(awaitOnMain { controller.get().preferenceManager.readingBook.takeIf { it == ISSUE } })
        val found = CopyOnWriteArrayList<Int>()
        val listener = object {
            @Subscribe
            fun onBook(event: BookEvent) {
                found += event.book.id
            }
        }
        BusProvider.getDefault().register(listener)
        try {
            // Back on the viewer within the interval: no check.
            controller.pause().stop().restart().start().resume()
            Thread.sleep(1500)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(found.isEmpty())

            // A forced check runs at once and reports the latest issues new to the device.
            open(FullscreenActivity.newIntent(ctx, true))
            assertNotNull(awaitOnMain { found.firstOrNull() })
            assertFalse(ISSUE in found)
        } finally {
            BusProvider.getDefault().unregister(listener)
        }
    }

    @Test
    fun competitionReviewIsRatedCommentedAndPosted() {
        // books.json: book 1002, document 22 (introduction 5022) runs competition 901.
        val activity = Robolectric.buildActivity(CompetitionReviewActivity::class.java,
            CompetitionReviewActivity.createIntent(ctx, 1002, 22, 901, 5022)).setup().get()
        val root = activity.window.decorView
        val next = views<Button>(root).single { it.text == ctx.getString(R.string.review_competition_next) }
        assertFalse(next.isEnabled)
        views<RatingBar>(root).single().rating = 4f
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(next.isEnabled)
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        views<EditText>(root).single().setText("A fine entry.")
        views<Button>(root).single { it.text == ctx.getString(R.string.review_competition_submit) }.performClick()

        val review = awaitOnMain { stub.reviews().firstOrNull() }!!
        assertEquals(listOf(5022, 4, "A fine entry."), listOf(review["introduction_id"], review["rating"], review["comment"]))
        assertNotNull(awaitOnMain { activity.isFinishing.takeIf { it } })
    }

    @Test
    fun refusedCompetitionReviewsShowTheirDialogs() {
        // Rates an entry of book 1002 on its review screen and sends the review.
        fun send(documentId: Int, competitionId: Int, introductionId: Int): ActivityController<CompetitionReviewActivity> {
            val controller = Robolectric.buildActivity(CompetitionReviewActivity::class.java,
                CompetitionReviewActivity.createIntent(ctx, 1002, documentId, competitionId, introductionId)).setup()
            val root = controller.get().window.decorView
            views<RatingBar>(root).single().rating = 3f
            shadowOf(Looper.getMainLooper()).idle()
            views<Button>(root).single { it.text == ctx.getString(R.string.review_competition_next) }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            views<Button>(root).single { it.text == ctx.getString(R.string.review_competition_submit) }.performClick()
            return controller
        }
        fun assertDialog(message: Int) = assertNotNull(awaitOnMain {
            ShadowAlertDialog.getLatestAlertDialog()?.takeIf { shadowOf(it).message?.toString() == ctx.getString(message) }
        })

        // books.json: competition 900 (document 21, introduction 5021) has ended. A stopped screen is off the bus.
        send(21, 900, 5021).also { assertDialog(R.string.review_competition_error_ended) }.pause().stop()
        val first = send(22, 901, 5022)
        assertNotNull(awaitOnMain { first.get().isFinishing.takeIf { it } })
        first.pause().stop()
        // The screen opened again, as once the app's own record of the first review is gone: the server refuses.
        send(22, 901, 5022)
        assertDialog(R.string.review_competition_error_already)
    }

    private inline fun <reified T : View> views(view: View): List<T> = allViews(view).filterIsInstance<T>()

    companion object {
        private lateinit var stub: StubServer
        private const val ISSUE = 1003 // books.json: the latest weekly issue, "Weekly No.3"

        @BeforeClass @JvmStatic
        fun startServer() {
            stub = StandIn.start()
        }
    }
}
