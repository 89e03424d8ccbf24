package app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.security.Cryptor
import jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerFragment
import app.download.DownloadFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stub.server.StubServer

/** Cluster B: the book viewer (home screen), the competition review and the update check. */
@RunWith(DeviceOrderRunner::class)
class BookViewerTest {

    @Before
    fun setUp() {
        stub.reset()
    }

    @Test
    fun viewerShowsTheDownloadedBookAndItsImagesOnceSubscribed() {
        val ctx = RuntimeEnvironment.getApplication()
        stub.setClientPublicKey(null, Cryptor.getPublicKey(ctx).encoded)
        val home = Robolectric.buildActivity(FullscreenActivity::class.java, FullscreenActivity.newIntent(ctx, false)).setup().get()
        val download = home.supportFragmentManager.findFragmentByTag(DownloadFragment.TAG) as DownloadFragment
        val book = runBlocking { home.bookManager.getLatestBooks() }.first()
        download.bookDownloadManager.downloadBook(book.id, true).blockingSubscribe()

        // A free reader gets the thumbnails: the viewer shows the cover and, swiped to, page 3.
        val controller = Robolectric.buildActivity(FullscreenActivity::class.java, FullscreenActivity.createIntent(ctx, book.id)).setup()
        val viewer = controller.get()
        val fragment = viewer.supportFragmentManager.findFragmentByTag("TAG_VIEWER_FRAGMENT") as ViewerFragment
        val pages = awaitOnMain { runCatching { fragment.adapter.count }.getOrNull()?.takeIf { it > 0 } }!!
        assertEquals(book.title, viewer.supportActionBar?.title)
        val control = viewer.supportFragmentManager.findFragmentByTag("TAG_CONTROL_FRAGMENT")!!.requireView()
        val pager = (fragment.requireView() as ViewGroup).getChildAt(0) as ViewPager
        for (index in listOf(0, 2)) {
            pager.currentItem = pages - 1 - index
            assertNotNull(awaitOnMain { texts(control).find { it == "${index + 1} / $pages" } })
            assertNotNull(awaitOnMain { fragment.adapter.currentImage.drawable })
        }
        assertFalse(fragment.adapter.getPage(2).existHighQualityImage())

        // Once subscribed, back on the viewer its images download and replace the thumbnails.
        stub.setSubscription("PAID")
        controller.pause().stop().restart().start().resume()
        assertNotNull(awaitOnMain { fragment.adapter.getPage(2).takeIf { it.existHighQualityImage() && !it.existThumbnailImage() } })
        assertNotNull(awaitOnMain { runCatching { fragment.adapter.currentImage.drawable }.getOrNull() })
        assertEquals("3 / $pages", awaitOnMain { texts(control).find { it.endsWith(" / $pages") } })
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            stub = StandIn.start()
        }
    }
}
