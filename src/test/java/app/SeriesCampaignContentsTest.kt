package app

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.model.author.StoryDocumentHeaderFragment
import app.storylist.StoryListFragment
import campaign.CampaignInfoFragment
import contents.list.view.ContentsListFragment
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignActivity
import jp.co.brimeren.kodansha.morning.weekly.campaign.list.CampaignListFragment
import jp.co.brimeren.kodansha.morning.weekly.campaign.pager.RenvoLioFragment
import jp.co.brimeren.kodansha.morning.weekly.contents.ContentsActivity
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument.SeriesId
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentActivity
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit
import android.view.View
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.robolectric.annotation.Config

@RunWith(DeviceOrderRunner::class)
@Config(qualifiers = "h1000dp")
class SeriesCampaignContentsTest {

    init { org.robolectric.shadows.ShadowLog.stream = System.out }
    private val app get() = RuntimeEnvironment.getApplication()

    /** The row at [position] once the list has laid it out. */
    private fun RecyclerView.row(position: Int) = awaitOnMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        println("RV w=$width h=$height vis=$visibility att=$isAttachedToWindow n=${adapter?.itemCount} c=$childCount lm=$layoutManager")
        findViewHolderForAdapterPosition(position)?.itemView
    }!!

    private fun Activity.nextScreen() = awaitOnMain { shadowOf(this).nextStartedActivity }?.component?.className

    @Test
    fun seriesPageListsEpisodesAndOpensTheViewer() {
        val page = Robolectric.buildActivity(StoryDocumentActivity::class.java, StoryDocumentActivity.createIntent(app, SeriesId(1))).setup().get()
        val header = page.supportFragmentManager.findFragmentById(R.id.header_fragment) as StoryDocumentHeaderFragment
        val list = page.supportFragmentManager.findFragmentById(R.id.story_list_fragment) as StoryListFragment
        awaitOnMain { header.binding.dateView.text?.toString()?.takeIf { it.isNotEmpty() } }
        assertEquals("Harbour Lights", header.binding.dateView.text.toString())
        awaitOnMain { list.binding.storyList.adapter?.itemCount?.takeIf { it > 0 } }
        println("EPISODES " + list.binding.storyList.adapter?.itemCount)
        list.binding.storyList.row(0).performClick()
        assertEquals(StoryViewerActivity::class.java.name, page.nextScreen())
    }

    @Test
    fun campaignShowsItsYearsAndBooks() {
        // The bookshelf or the viewer has listed the campaigns before a banner opens one.
        DaggerDataLayerComponent.builder().applicationContextModule(ApplicationContextModule(app)).build().campaignStore().run {
            refresh()
            campaignList.filter { it.isNotEmpty() }.timeout(20, TimeUnit.SECONDS).blockingFirst()
        }
        val page = Robolectric.buildActivity(CampaignActivity::class.java, CampaignActivity.createIntent(app, Campaign.Id(1))).setup().get()
        val info = page.supportFragmentManager.findFragmentById(R.id.information) as CampaignInfoFragment
        val pager = (page.supportFragmentManager.findFragmentById(R.id.pager) as RenvoLioFragment).binding.pager
        awaitOnMain { pager.adapter }
        println("INFO " + info.binding.titleView.text)
        assertEquals(listOf("2024", "2023"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        val list = awaitOnMain { pager.adapter!!.instantiateItem(pager, 0) as? CampaignListFragment }!!
        val books = list.binding.recyclerView
        awaitOnMain { books.adapter?.itemCount?.takeIf { it > 0 } }
        println("BOOKS " + books.adapter?.itemCount)
        books.row(0).findViewById<View>(R.id.campaign_download).performClick()
        assertEquals(SubscriptionActivity::class.java.name, page.nextScreen())
        books.row(0).findViewById<View>(R.id.campaign_contents_button).performClick()
        assertEquals(ContentsActivity::class.java.name, page.nextScreen())
    }

    @Test
    fun contentsListOpensReadableArticlesAndSubscriptionForTheOthers() {
        val page = Robolectric.buildActivity(ContentsActivity::class.java, ContentsActivity.createIntent(app, 1003, 31)).setup().get()
        val list = page.supportFragmentManager.findFragmentById(R.id.fragment_outline) as ContentsListFragment
        println("ITEMS " + list.viewModel.items.value)
        list.binding.contentsList.row(1).performClick()
        assertEquals(SubscriptionActivity::class.java.name, page.nextScreen())
        list.binding.contentsList.row(0).performClick()
        awaitOnMain { page.isFinishing.takeIf { it } }
        assertEquals(36, shadowOf(page).resultCode)
        assertEquals(31, shadowOf(page).resultIntent.getIntExtra("EXTRA_KEY_DOCUMENT_ID", 0))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            StandIn.start()
        }
    }
}
