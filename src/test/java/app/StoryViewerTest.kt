package app

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import app.model.author.StoryDocumentHeaderFragment
import app.model.story.StoryViewerPagerFragment
import app.security.Cryptor
import app.story.Story.StoryId
import app.storylist.StoryListFragment
import app.storyviewer.StoryViewerControlFragment
import app.viewer2.JumpControlFragment
import dagger.hilt.android.internal.modules.ApplicationContextModule
import jp.co.brimeren.appinfo.AppInfoListActivity
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.app.MorningApplication
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfActivity
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity
import jp.co.brimeren.kodansha.morning.weekly.share.ImageShareActivity
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument.SeriesId
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentActivity
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.OthersActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.SettingsActivity
import jp.co.brimeren.kodansha.morning.weekly.views.CropImageView
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import java.io.ByteArrayOutputStream
import java.io.File

/** The story viewer and the image share screen, driven as a reader reaches them, against the server stand-in. */
@RunWith(DeviceOrderRunner::class)
class StoryViewerTest {

    /**
     * Cast to MorningApplication for statusUseCase, which setUp and the tests call directly.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MorningApplication

    @get:Rule
    val screens = ClosesScreens()

    @Before
    fun setUp() {
        // Reset comes first and the key is set after it, so every test starts with the key
        // registered.
        stub.reset()
        stub.setClientPublicKey(null, Cryptor.getPublicKey(app).encoded)
        // As the launcher does before any screen: the subscription status is known.
        runBlocking { app.statusUseCase.refreshStatus() }
    }

    /** Opens the viewer as the series page does (StoryDocumentActivity.onRead). */
    private fun open(id: Int?) = Robolectric.buildActivity(StoryViewerActivity::class.java,
        StoryViewerActivity.createIntent(app, id?.let(::StoryId))).setup().get()

    /**
     * Returns the view model's pages once they belong to story [id]; it returns null if another
     * story is still shown after 10 s.
     */
    private fun StoryViewerActivity.shown(id: Int) =
        awaitOnMain { viewModel.pages.value?.takeIf { it.story.storyId == StoryId(id) } }

    /**
     * single() fails unless exactly one control fragment is attached.
     */
    private fun StoryViewerActivity.controls() =
        supportFragmentManager.fragments.filterIsInstance<StoryViewerControlFragment>().single().binding

    /**
     * The next episode is reached through the button bound as jumpBackButton.
     */
    private fun StoryViewerActivity.jumpToNext() = supportFragmentManager.fragments
        .filterIsInstance<JumpControlFragment>().single().binding.jumpBackButton.performClick()

    /**
     * The previous episode is reached through the button bound as jumpForwardButton.
     */
    private fun StoryViewerActivity.jumpToPrevious() = supportFragmentManager.fragments
        .filterIsInstance<JumpControlFragment>().single().binding.jumpForwardButton.performClick()

    /**
     * Takes the first DialogFragment and casts its dialog to AlertDialog; it is null if no dialog
     * fragment appears within the wait.
     */
    private fun StoryViewerActivity.dialog() =
        awaitOnMain { supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }?.dialog as AlertDialog?

    /** The first page of story [id] as the reader sees it. */
    private fun StoryViewerActivity.read(id: Int) = awaitOnMain {
        // Waits until the single pager fragment's view model holds story [id], then returns its
        // current image; a null image keeps the polling going.
        supportFragmentManager.fragments.filterIsInstance<StoryViewerPagerFragment>().single()
            .takeIf { it.viewModel.pagesValue.value?.pages?.story?.storyId == StoryId(id) }?.currentImage
    }

    /**
     * Each call removes the intent it returns from the shadow's queue.
     */
    private fun StoryViewerActivity.started() = awaitOnMain { shadowOf(this).nextStartedActivity }

    /**
     * Any exception from reading trimmedBitmap counts as not ready yet, so polling continues until
     * the crop view yields a bitmap.
     */
    private fun ImageShareActivity.cropped() =
        awaitOnMain { runCatching { findViewById<CropImageView>(R.id.crop_image_view).trimmedBitmap }.getOrNull() }

    // stories.json, series 1 (one free episode a day): 101 FREE_FIX, 102 and 103 FREE_CONDITION, 104 RESTRICTION.
    @Test
    fun viewerShowsAFreeEpisodeAndItsControlsAndMenuOpenTheOtherScreens() {
        val viewer = open(101)
        assertEquals(7, viewer.shown(101)!!.items.size) // six pages and the closing page
        assertNotNull(awaitOnMain { viewer.currentBitmap }) // the first page, downloaded and decrypted

        // In this layout, playButton shares. The started intent wraps the send intent in
        // EXTRA_INTENT, and that send intent's text begins with the title and episode.
        viewer.controls().playButton.performClick() // share
        val text = viewer.started()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(text, text!!.startsWith("Harbour Lights Episode 1\n"))

        // Six taps, two control buttons and four menu items, each returning the Boolean from
        // performClick or clickMenuItem. They are run in the same order as the expected screens
        // listed below.
        val taps = listOf<() -> Boolean>({ viewer.controls().previousButton.performClick() }, { viewer.controls().closeButton.performClick() }) +
            listOf(R.id.menu_subscription, R.id.menu_settings, R.id.menu_others, R.id.menu_information).map { { shadowOf(viewer).clickMenuItem(it) } }
        val opened = taps.map { tap ->
            tap()
            // Some screens are started through the application rather than the viewer, so the
            // viewer's queue is checked first and the application's second.
            awaitOnMain { shadowOf(viewer).nextStartedActivity ?: shadowOf(app).nextStartedActivity }?.component?.className
        }
        assertEquals(listOf(BookshelfActivity::class, StoryDocumentActivity::class, SubscriptionActivity::class, SettingsActivity::class,
            OthersActivity::class, AppInfoListActivity::class).map { it.java.name }, opened)
    }

    @Test
    fun controlsStillHideOnTheClosingPageAfterASeekBarDrag() {
        val viewer = open(101)
        // The first page must be shown before the pager is looked up and moved.
        viewer.read(101)
        val pages = allViews(viewer.supportFragmentManager.fragments.filterIsInstance<StoryViewerPagerFragment>().single().requireView())
            .filterIsInstance<ViewPager>().single()
        // The last index is the closing page; with seven items, that is index 6.
        pages.currentItem = pages.adapter!!.count - 1 // the closing page
        // The controls are shown on the closing page before the drag.
        assertNotNull(awaitOnMain { viewer.viewModel.uiShowable.value?.takeIf { it } })
        val bar = viewer.controls().seekBar // at its last page (the bar runs right to left), so the drag turns no page
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Each event is at x = 0, the left edge, with y at the bar's middle. A down and then
            // an up make a tap-like drag that keeps the bar at the last page.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, bar.height / 2f, 0))
        }
        assertNotNull(awaitOnMain { viewer.viewModel.uiShowable.value?.takeIf { !it } }) // hidden four seconds on
        // The drag did not move the pager off the closing page.
        assertEquals(pages.adapter!!.count - 1, pages.currentItem)
    }

    /** The launcher opens the viewer without a story when the last screen was the viewer. */
    @Test
    fun viewerWithoutAStoryResumesTheLastOneOrOpensTheBookshelf() {
        // With no story read yet, the viewer opened without a story starts the bookshelf.
        assertEquals(BookshelfActivity::class.java.name, open(null).started()?.component?.className)

        open(101).shown(101)
        // Once story 101 has been shown, the viewer opened without a story shows 101 again.
        assertNotNull(open(null).shown(101))
    }

    @Test
    fun nextEpisodeAsksOnceBeforeUsingTheDaysFreeRead() {
        val viewer = open(101)
        viewer.shown(101)
        viewer.jumpToNext()

        // Moving from the free 101 to 102 would use the day's free read, so a dialog comes first.
        val dialog = viewer.dialog()!!
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The message names the next episode and the remaining free reads.
        assertTrue(message, message.contains("Episode 2") && message.contains("1話 / 1話")) // one of one left
        // The viewer stays on 101 until the reader confirms.
        assertEquals(StoryId(101), viewer.viewModel.pages.value!!.story.storyId)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertNotNull(viewer.shown(102))
        assertNotNull(viewer.read(102))
        // After confirming, no second dialog is attached.
        assertTrue(viewer.supportFragmentManager.fragments.none { it is DialogFragment }) // not asked again

        viewer.jumpToNext() // the day's one free read is used
        // The next step, to 103, has no free read left, so the subscription screen opens.
        assertEquals(SubscriptionActivity::class.java.name, viewer.started()?.component?.className)
    }

    @Test
    fun seriesPageContinuesFromTheLastEpisodeRead() {
        // Story 101 is shown first, so 102 is reached after a free episode, as a reader would.
        open(101).shown(101)
        val viewer = open(102)
        viewer.read(102) // the day's free read
        // A reader taps on once the series refresh after the page has stored the episode's read-until date.
        val statuses = DaggerDataLayerComponent.builder().applicationContextModule(ApplicationContextModule(app)).build().storyItemStore()
        // Polls the story store until 102's status has a read-until date; the series page below
        // depends on that stored date.
        awaitOnMain { statuses.getItem(viewer.viewModel.pages.value!!.story).blockingGet().status.readableEndDate }

        val page = Robolectric.buildActivity(StoryDocumentActivity::class.java, StoryDocumentActivity.createIntent(app, SeriesId(1))).setup().get()
        val button = (page.supportFragmentManager.findFragmentById(R.id.header_fragment) as StoryDocumentHeaderFragment).binding.button
        val continueText = app.getString(R.string.document_read_continue)
        // The header button switches to the continue text once the stored date is seen.
        assertEquals(continueText, awaitOnMain { button.text.toString().takeIf { it == continueText } })
        val list = page.supportFragmentManager.findFragmentById(R.id.story_list_fragment) as StoryListFragment
        val row = awaitOnMain { list.viewModel.stories.value?.indexOfFirst { it.storyId == StoryId(102) }?.takeIf { it >= 0 } }!!
        // The list's count value must equal the row index of 102 in the stories list.
        assertEquals(row, awaitOnMain { list.viewModel.count.value?.takeIf { it == row } })

        button.performClick()
        // The continue button opens the viewer at story 102.
        assertEquals(StoryId(102), awaitOnMain { shadowOf(page).nextStartedActivity }?.getSerializableExtra("KEY_STORY_ID"))
    }

    @Test
    fun restrictedEpisodeSendsAFreeReaderToTheSubscription() {
        val viewer = open(103)
        viewer.shown(103)
        // From 103, the next episode is the RESTRICTION episode 104, which sends a free reader to
        // subscription.
        viewer.jumpToNext()

        assertEquals(SubscriptionActivity::class.java.name, viewer.started()?.component?.className)
    }

    @Test
    fun viewerOpensAfterTheBookViewer() {
        // The launcher opened the home screen (the book viewer) first, which shows its controls.
        Robolectric.buildActivity(FullscreenActivity::class.java, Intent(app, FullscreenActivity::class.java)).setup()
        // The viewer is opened after the book viewer, whose controls are already shown, and must
        // still publish a uiShowable value.
        val viewer = open(101)
        assertNotNull(awaitOnMain { viewer.viewModel.uiShowable.value })
    }

    @Test
    fun freeReadRefusedByTheServerIsReported() {
        open(103).read(103) // the day's one free read
        open(102)
        // The refusal is reported as a toast with story_error.
        assertEquals(app.getString(R.string.story_error), awaitOnMain { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun episodeReadOnTheDaysFreeReadOpensAgain() {
        // 102 is read on the day's free read, and both jumps below reopen an episode without a
        // refusal.
        val viewer = open(102) // the day's one free read
        viewer.read(102)
        viewer.jumpToPrevious()
        assertNotNull(viewer.shown(101))
        viewer.jumpToNext()
        // Coming back to 102 after 101 shows it again, because the day's free read already went to
        // it.
        assertNotNull(viewer.shown(102))
    }

    @Test
    fun croppedPageIsSharedWithTheHashtagThroughTheFileProvider() {
        val viewer = open(101)
        viewer.shown(101)
        // Cropping needs a page, so the crop button is pressed only after the current bitmap is
        // available.
        awaitOnMain { viewer.currentBitmap }
        // In this layout, nextButton crops and starts the share screen.
        viewer.controls().nextButton.performClick() // crop

        // The share screen is built from the intent the viewer started.
        val share = Robolectric.buildActivity(ImageShareActivity::class.java, viewer.started()).setup().get()
        share.cropped()
        shadowOf(share).clickMenuItem(R.id.share)

        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT.
        val send = awaitOnMain { shadowOf(share).nextStartedActivity }!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("#weeklycomic "))
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream URI must come from the app's FileProvider authority.
        assertEquals("jp.co.brimeren.kodansha.morning.weekly.provider", uri.authority)
        // file_paths.xml: "shared_images" is the external files folder.
        assertTrue(File(app.getExternalFilesDir(null), uri.path!!.removePrefix("/shared_images/")).length() > 0)
    }

    @Test
    fun shareScreenAsksBeforeLeavingUntilTheCropIsSavedToTheGallery() {
        val file = File(app.cacheDir, "page.jpg") // as PageSharer hands a book page over
        // A 300 x 400 bitmap, compressed to JPEG at quality 90, stands for the page.
        file.outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The name "p1" becomes the prefix of the saved image's display name, checked below as p1_
        // followed by digits and .jpg.
        val controller = Robolectric.buildActivity(ImageShareActivity::class.java, ImageShareActivity.createIntent(app, file, "p1")).setup()
        controller.get().cropped()
        // recreate tears the activity down and builds it again; the crop must reappear and the
        // handed-over file must survive.
        val share = controller.recreate().get() // as on a configuration change: the page is read again
        assertNotNull(share.cropped())
        assertTrue(file.exists())

        share.onBackPressed()
        // Back before saving shows the dialog tagged DIALOG_IMAGE_SHARE_FINISH and leaves the
        // screen open.
        assertNotNull(awaitOnMain { share.supportFragmentManager.findFragmentByTag("DIALOG_IMAGE_SHARE_FINISH") })
        assertFalse(share.isFinishing)

        val gallery = ByteArrayOutputStream() // the device's gallery: Robolectric has no MediaStore
        // Maps the media URI that the save is expected to write to onto this stream; if the save
        // writes elsewhere, the stream stays empty and the size check fails.
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("content://media/external_primary/images/media/1"), gallery)
        shadowOf(share).clickMenuItem(R.id.save)
        assertEquals(app.getString(R.string.save_completed), awaitOnMain { ShadowToast.getTextOfLatestToast() })
        assertTrue(gallery.size() > 0)
        // single() requires exactly one MediaStore insert, and its display name is then checked.
        val name = shadowOf(app.contentResolver).insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME)
        assertTrue(name, name.matches(Regex("p1_\\d+\\.jpg")))

        share.onBackPressed()
        // Once the image is saved, back finishes the screen without asking.
        assertTrue(share.isFinishing)
        // Destroying the activity is what removes the file that was handed over.
        controller.destroy()
        assertFalse(file.exists()) // the handed-over file is consumed once the screen closes
    }

    companion object {
        lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Set once per class, before any test creates the application.
            stub = StandIn.start()
        }
    }
}
