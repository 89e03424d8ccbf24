package app

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.file.FileManager
import app.model.author.StoryDocumentHeaderFragment
import app.security.Cryptor
import app.story.Story.StoryId
import app.storylist.StoryListFragment
import app.viewmodel.StoryListAdapter
import campaign.CampaignInfoFragment
import contents.list.view.ContentsListFragment
import dagger.hilt.android.internal.modules.ApplicationContextModule
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.app.MorningApplication
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignActivity
import jp.co.brimeren.kodansha.morning.weekly.campaign.list.CampaignListFragment
import jp.co.brimeren.kodansha.morning.weekly.campaign.pager.RenvoLioFragment
import jp.co.brimeren.kodansha.morning.weekly.contents.ContentsActivity
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument.SeriesId
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentActivity
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.DownloadActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The story series page, campaigns and the table of contents, started as their callers start them. */
@RunWith(DeviceOrderRunner::class)
@Config(qualifiers = "h1000dp")
class SeriesCampaignContentsTest {

    /**
     * This is a getter, not a stored value, so each access reads the application Robolectric
     * created for the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val screens = ClosesScreens()

    @Before
    fun setUp() = stub.reset()

    /** The row at [position] once the list has it and has laid it out. */
    private fun RecyclerView.row(position: Int) = awaitOnMain {
        // Each poll advances the main looper by 20 ms, so that posted layout and bind work runs.
        // findViewHolderForAdapterPosition stays null until the row is bound, and that null makes
        // awaitOnMain try again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        findViewHolderForAdapterPosition(position)?.itemView
    }!!

    /**
     * Takes the last AlertDialog shown, so an older dialog still in the list is passed over. The
     * !! fails the test if no dialog appears within the wait.
     */
    private fun answerYes() =
        awaitOnMain { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull() }!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so successive calls return
     * successive starts. If nothing starts within 10 s, the result is null and the caller's
     * equality check fails.
     */
    private fun Activity.nextScreen() = awaitOnMain { shadowOf(this).nextStartedActivity }?.component?.className

    /** The series page of series 1 (stories.json: 101 FREE, 102/103 one free read a day, 104 RESTRICTION, 105 not public). */
    private fun openSeries(): Pair<StoryDocumentActivity, RecyclerView> {
        val page = Robolectric.buildActivity(StoryDocumentActivity::class.java, StoryDocumentActivity.createIntent(app, SeriesId(1))).setup().get()
        val episodes = (page.supportFragmentManager.findFragmentById(R.id.story_list_fragment) as StoryListFragment).binding.storyList
        // Waits until the adapter has at least one row. The result is dropped, so a list that
        // stays empty surfaces later as a failing row lookup.
        awaitOnMain { episodes.adapter?.itemCount?.takeIf { it > 0 } }
        return page to episodes
    }

    /**
     * indexOfFirst gives -1 for an id that is not in the list. row(-1) then waits the full 10 s
     * and fails at its !!; for a non-subscriber, story 105 ends this way.
     */
    private fun RecyclerView.episode(id: Int) = row((adapter as StoryListAdapter).currentList.indexOfFirst { it.storyId == StoryId(id) })

    @Test
    fun seriesPageShowsTheSeriesAndReadsItsFirstEpisode() {
        val (page, episodes) = openSeries()
        val header = page.supportFragmentManager.findFragmentById(R.id.header_fragment) as StoryDocumentHeaderFragment
        // The series title is shown in the view bound as dateView.
        assertEquals("Harbour Lights", header.binding.dateView.text.toString())
        // The list for a non-subscriber leaves out story 105, so the sorted ids run from 101 to
        // 104.
        assertEquals(listOf(101, 102, 103, 104), (episodes.adapter as StoryListAdapter).currentList.map { it.storyId.value }.sorted())

        header.binding.button.performClick()
        assertEquals(StoryViewerActivity::class.java.name, page.nextScreen())
        // Reading from the header both starts the viewer and sets RESULT_OK on the series page.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun sortingTheSeriesPageKeepsOneDividerBetweenRows() {
        val (page, episodes) = openSeries()
        val list = page.supportFragmentManager.findFragmentById(R.id.story_list_fragment) as StoryListFragment
        // This is a lambda, so every call reads the adapter's current list again instead of a
        // snapshot.
        val ids = { (episodes.adapter as StoryListAdapter).currentList.map { it.storyId.value } }
        val ascending = ids()
        list.binding.descendingButton.performClick()
        // Polls until the order differs from the first snapshot, then requires the list to be
        // exactly the reverse of that snapshot.
        assertEquals(ascending.reversed(), awaitOnMain { ids().takeIf { it != ascending } })
        // One decoration after the re-sort shows that sorting does not add another divider.
        assertEquals(1, episodes.itemDecorationCount)
    }

    @Test
    fun restrictedEpisodeAsksForSubscriptionAndAFreeReadAsksFirst() {
        val (page, episodes) = openSeries()
        // The RESTRICTION episode opens the subscription screen straight away, with no dialog.
        episodes.episode(104).performClick()
        assertEquals(SubscriptionActivity::class.java.name, page.nextScreen())

        episodes.episode(102).performClick()
        // Story 102 is a once-a-day free read, so a confirmation dialog comes before the viewer
        // opens.
        answerYes()
        assertEquals(StoryViewerActivity::class.java.name, page.nextScreen())
    }

    @Test
    fun subscriberSeesEpisodesUpToTheFirstUnpublishedOne() {
        stub.setSubscription("PAID")
        runBlocking { (app as MorningApplication).statusUseCase.refreshStatus() }
        val (page, episodes) = openSeries()
        assertEquals(listOf(101, 102, 103, 104, 105), (episodes.adapter as StoryListAdapter).currentList.map { it.storyId.value }.sorted())

        episodes.episode(105).performClick()
        // Tapping the unpublished 105 shows a dialog with this message instead of starting the
        // viewer.
        assertEquals(app.getString(R.string.document_read_unpublished), latestDialogMessage())
        episodes.episode(102).performClick()
        assertEquals(StoryId(102), awaitOnMain { shadowOf(page).nextStartedActivity }?.getSerializableExtra("KEY_STORY_ID"))
    }

    @Test
    fun cacheDeleteRemovesTheSeriesPageImages() {
        val (page, _) = openSeries()
        // Writes a file at the path FileManager gives for page 0 of story 102, so the delete menu
        // has a page image to remove.
        val image = java.io.File(FileManager(app).getPageImage(StoryId(102), 0).value).apply { writeText("page") }

        shadowOf(page).clickMenuItem(R.id.menu_delete)
        // awaitOnMain stops only on non-null, so takeIf maps "still exists" to null and keeps
        // polling. A file still present after 10 s yields null, which does not equal false.
        assertEquals(false, awaitOnMain { image.exists().takeIf { !it } })
    }

    /** Lists the campaigns as the bookshelf or the viewer does before a banner opens one, and opens campaign 1. */
    private fun openCampaign(): Pair<CampaignActivity, RecyclerView> {
        // Builds a data-layer component on the test application, refreshes the campaign store, and
        // blocks until a non-empty campaign list arrives. The RxJava timeout turns a wait longer
        // than 20 s into an error, so the campaign screen is only built once its data is loaded.
        DaggerDataLayerComponent.builder().applicationContextModule(ApplicationContextModule(app)).build().campaignStore().run {
            refresh()
            campaignList.filter { it.isNotEmpty() }.timeout(20, TimeUnit.SECONDS).blockingFirst()
        }
        val page = Robolectric.buildActivity(CampaignActivity::class.java, CampaignActivity.createIntent(app, Campaign.Id(1))).setup().get()
        val pager = (page.supportFragmentManager.findFragmentById(R.id.pager) as RenvoLioFragment).binding.pager
        awaitOnMain { pager.adapter }
        // The pager has one tab per year, newest first.
        assertEquals(listOf("2024", "2023"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        // instantiateItem at position 0 returns the fragment for the 2024 tab.
        val books = (pager.adapter!!.instantiateItem(pager, 0) as CampaignListFragment).binding.recyclerView
        // The 2024 tab holds two books, so the count is awaited at exactly 2.
        awaitOnMain { books.adapter?.itemCount?.takeIf { it == 2 } }
        return page to books
    }

    // campaigns.json: campaign 1, 2024 (1005, 1004) and 2023 (1001); books.json: 1004 is a free book.
    @Test
    fun campaignShowsItsInformationYearsAndBooks() {
        val (page, books) = openCampaign()
        val info = page.supportFragmentManager.findFragmentById(R.id.information) as CampaignInfoFragment
        assertEquals("Read the spring special and past issues.", info.binding.titleView.text.toString())

        // For a non-subscriber, both download and the close button lead to the subscription
        // screen, while the contents button opens the table of contents.
        books.row(0).findViewById<View>(R.id.campaign_download).performClick()
        assertEquals(SubscriptionActivity::class.java.name, page.nextScreen())
        books.row(0).findViewById<View>(R.id.campaign_contents_button).performClick()
        assertEquals(ContentsActivity::class.java.name, page.nextScreen())
        page.binding.closeButton.performClick()
        assertEquals(SubscriptionActivity::class.java.name, page.nextScreen())
    }

    @Test
    fun subscriberDownloadsACampaignBookAndReadsADownloadedOne() {
        stub.setSubscription("PAID")
        stub.setClientPublicKey(null, Cryptor.getPublicKey(app).encoded)
        DaggerDataLayerComponent.builder().applicationContextModule(ApplicationContextModule(app)).build().run {
            // The status and latest-books refresh must come first, so that book 1004 is known
            // before its download. blockingLast then waits for the download stream to finish.
            runBlocking { (app as MorningApplication).statusUseCase.refreshStatus(); bookRepository().refreshLatestBooks() }
            highQualityDownloadManager().download(1004).blockingLast()
        }
        val (page, books) = openCampaign()

        // For a subscriber, downloading row 0 asks first and then opens the download screen.
        books.row(0).findViewById<View>(R.id.campaign_download).performClick()
        answerYes()
        assertEquals(DownloadActivity::class.java.name, page.nextScreen())

        // Row 1 is the book downloaded above, so reading it opens the book viewer directly.
        books.row(1).findViewById<View>(R.id.campaign_read).performClick()
        assertEquals(FullscreenActivity::class.java.name, page.nextScreen())
    }

    // books.json: book 1003 holds document 31 and document 32, which is not enabled.
    @Test
    fun contentsOpenAReadableArticleInTheViewerAndSubscriptionForAnother() {
        // The viewer opens the contents at its current document and reads the chosen one from the result.
        val page = Robolectric.buildActivity(ContentsActivity::class.java, ContentsActivity.createIntent(app, 1003, 31)).setup().get()
        // Row 1 is document 32, which is not enabled, so it leads to subscription; row 0 is
        // document 31.
        val articles = (page.supportFragmentManager.findFragmentById(R.id.fragment_outline) as ContentsListFragment).binding.contentsList
        articles.row(1).performClick()
        assertEquals(SubscriptionActivity::class.java.name, page.nextScreen())

        articles.row(0).performClick()
        // Polls until the page is finishing; takeIf turns false into null so the loop continues.
        awaitOnMain { page.isFinishing.takeIf { it } }
        // The page finishes with result code 36 and names the chosen document in
        // EXTRA_KEY_DOCUMENT_ID.
        assertEquals(36, shadowOf(page).resultCode)
        assertEquals(31, shadowOf(page).resultIntent.getIntExtra("EXTRA_KEY_DOCUMENT_ID", 0))
    }

    companion object {
        /**
         * Set once per class in startServer; StandIn.start hands every class in a run the same
         * server.
         */
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Runs before any test method, and so before the test application is created, which
            // reads the server address from the system property that start sets.
            stub = StandIn.start()
        }
    }
}
