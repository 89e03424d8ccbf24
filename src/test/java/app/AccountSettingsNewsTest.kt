/*
 * Robolectric tests that drive the account, settings, questionnaire and news screens against a
 * stub server that is started once for the class. Most tests call launchApp first, then start
 * activities by hand and wait through awaitOnMain or waitFor until asynchronous results appear.
 * The stub is reset before each test, and the ClosesScreens rule applies to every test. The
 * helpers start an activity from its intent, confirm the latest dialog, lay out RecyclerView rows
 * so their holders exist, and find a WebView inside a view tree.
 */
package app

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import androidx.work.NetworkType
import androidx.work.WorkManager
import app.binding.BrideLixBinding
import app.bridelix.BrideLixFragment
import app.bridelix.SettingsFragment
import app.bridelix.WebViewDialogFragment
import app.file.FileManager
import app.reader.EnqueteAdapter
import app.security.InstallationId
import app.story.Story.StoryId
import java.io.File
import java.util.concurrent.TimeUnit
import jp.co.brimeren.appinfo.AppInfoDefine
import jp.co.brimeren.appinfo.AppInfoListActivity
import jp.co.brimeren.appinfo.fragments.AppInfoListAdapter
import jp.co.brimeren.appinfo.fragments.AppInfoListViewModel
import jp.co.brimeren.appinfo.fragments.AppInfoWebViewFragment
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.app.MorningApplication
import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager
import jp.co.brimeren.kodansha.morning.weekly.manager.AppInfoManager
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument.SeriesId
import jp.co.brimeren.kodansha.morning.weekly.ui.EnqueteListActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.EnqueteWebViewActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.OthersActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.SettingsActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

/** Others (account), settings, questionnaires and app news, driven as a user reaches them. */
@RunWith(DeviceOrderRunner::class)
class AccountSettingsNewsTest {
    /**
     * This is read on each use rather than stored, so it follows whatever application instance
     * Robolectric holds for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MorningApplication

    @get:Rule
    val screens = ClosesScreens()

    @Before
    fun resetStandIn() = stub.reset()

    /**
     * Resolves the activity class from the intent's component name and drives it through setup().
     * The intent must name a component, or the !! throws, and a mismatched T shows up as a
     * ClassCastException where the result is used.
     */
    private fun <T : Activity> start(intent: Intent): T =
        @Suppress("UNCHECKED_CAST")
        (Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get())

    private fun answerLatestDialog() {
        // takeIf skips a latest dialog that is already dismissed, so an earlier closed dialog is
        // not taken for the new one.
        val dialog = awaitOnMain { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Both framework and AppCompat AlertDialogs have their positive button pressed; any other
        // dialog type is left unclicked.
        when (dialog) {
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // When dialog is null this condition never holds, so the wait cannot succeed.
        waitFor { dialog?.isShowing == false }
    }

    /**
     * takeIf turns the Boolean into true or null, so awaitOnMain gets a value only once the
     * condition holds, and assertNotNull fails if the result is null.
     */
    private fun waitFor(condition: () -> Boolean) = assertNotNull(awaitOnMain { true.takeIf { condition() } })

    private fun RecyclerView.row(position: Int): View? {
        // Forces a measure and layout at a fixed 1080 by 1920 size so that view holders exist; a
        // position not bound within that area gives null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * Searches depth-first: the view itself if it is a WebView, otherwise the first WebView found
     * among its descendants, or null.
     */
    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

    private fun openOthers(): Pair<OthersActivity, BrideLixBinding> {
        val others = start<OthersActivity>(OthersActivity.newIntent(app))
        // The fragment must be attached by the time setup() returns, or the !! throws; its view's
        // data binding gives access to the buttons.
        val fragment = others.supportFragmentManager.findFragmentByTag(BrideLixFragment.TAG)!!
        return others to DataBindingUtil.getBinding(fragment.requireView())!!
    }

    @Test
    fun othersLogsInThroughTheWebLogsOutRestoresAndCopiesTheUuid() {
        // Covers login through the browser, logout confirmed in a dialog, the licence and about
        // links, a restore with no purchase, and copying the installation id.
        launchApp()
        val (first, login) = openOthers()
        login.ninthButton.performClick()
        // Login leaves the app through an ACTION_VIEW intent, which is checked by its path and its
        // redirect_uri.
        val authorize = awaitOnMain { shadowOf(first).nextStartedActivity }!!
        assertEquals(Intent.ACTION_VIEW, authorize.action)
        assertEquals("/v2/auth/authorize/", authorize.data!!.path)
        assertEquals("exampleapp://webconnect", authorize.data!!.getQueryParameter("redirect_uri"))
        // The browser hands the code to AuthorizationActivity, which logs in as below; back from the browser, the screen closes.
        runBlocking { app.statusUseCase.loginWebAccount(stub.issueAuthCode("reader1")) }
        shadowOf(first).receiveResult(authorize, Activity.RESULT_CANCELED, null)
        waitFor { first.isFinishing }

        // A fresh screen is opened so that its button reflects the logged-in state; the label is
        // polled because that state arrives asynchronously.
        val (others, binding) = openOthers()
        val logout = others.getString(R.string.other_account_button_text_logout)
        waitFor { binding.ninthButton.text.toString() == logout }
        binding.ninthButton.performClick()
        // The positive button confirms the logout; after that, both the stored login state and the
        // button label must change back.
        answerLatestDialog()
        waitFor { runBlocking { !app.statusUseCase.isLoggedInWebAccount().first() } }
        waitFor { binding.ninthButton.text.toString() == others.getString(R.string.other_account_button_text_login) }

        binding.seventhButton.performClick()
        // The licence opens as a dialog fragment whose WebView loads a page bundled in the assets.
        val licence = awaitOnMain { others.supportFragmentManager.findFragmentByTag(WebViewDialogFragment.getTag())?.view }!!
        assertEquals("file:///android_asset/html/license.html", shadowOf(licence.webView()).lastLoadedUrl)
        binding.firstButton.performClick()
        assertEquals("https://ssl.publisher.example/app/about/", awaitOnMain { shadowOf(others).nextStartedActivity }!!.dataString)

        // Play Billing is unconnected here, so it has no purchase to restore.
        binding.closeButton.performClick()
        assertEquals(others.getString(R.string.billing_error_no_purchase), latestDialogMessage())

        // After ten taps on the footer, the clipboard must hold the installation id with the UUID:
        // prefix.
        repeat(10) { binding.footerText.performClick() }
        val clip = awaitOnMain { (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip }
        assertEquals("UUID: " + runBlocking { InstallationId.getId(app) }, clip!!.getItemAt(0).text.toString())
    }

    @Test
    fun settingsDriveTheAutoDownloadAndDeleteBooksAndStories() {
        // The subscription is set before launchApp, so the app starts as a paid subscriber.
        stub.setSubscription("PAID")
        launchApp()
        val settings = start<SettingsActivity>(Intent(app, SettingsActivity::class.java))
        val fragment = settings.supportFragmentManager.fragments.single() as SettingsFragment
        fun click(key: String) = fragment.findPreference<Preference>(key)!!.performClick()
        // Only unfinished work counts, so runs under the AutoDownload unique name that were
        // cancelled or have completed are ignored.
        fun autoDownload() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("AutoDownload").get()
            .firstOrNull { !it.state.isFinished }

        // Wi-Fi-only is switched on before auto-download is enabled, so the scheduled work must
        // require an unmetered network; enabling it again must leave no unfinished work.
        click("auto_download_wifi_only")
        click("auto_download_enabled")
        assertEquals(NetworkType.UNMETERED, awaitOnMain { autoDownload() }!!.constraints.requiredNetworkType)
        click("auto_download_enabled")
        waitFor { autoDownload() == null }

        val books = fragment.mBookManager
        // The latest book is marked downloaded so that the delete preference has something to
        // remove, and the confirmation dialog must be answered before the deletion happens.
        runBlocking { books.markBookDownloadCompleted(books.getLatestBooks().first().id) }
        click(settings.getString(R.string.settings_data_book_delete_key))
        answerLatestDialog()
        waitFor { runBlocking { !books.hasDownloadedBook() } }

        val stories = fragment.mStoryDocumentManager
        // Forces a refresh of series 1 and blocks for up to 20 seconds on the first emission that
        // contains it, so the story documents exist before a page file is written.
        stories.refresh(SeriesId(1), force = true)
        stories.documentStoryItems.filter { SeriesId(1) in it }.timeout(20, TimeUnit.SECONDS).blockingFirst()
        // A page image for story 102 is written to disk by hand, and the deletion is judged by
        // that file disappearing.
        val page = File(FileManager(app).getPageImage(StoryId(102), 0).value).apply { writeText("page") }
        click(settings.getString(R.string.settings_data_story_delete_key))
        answerLatestDialog()
        waitFor { !page.exists() }
    }

    // enquetes.json: 1 open to everyone, 2 open but not for this user (view 0), 3 closed.
    @Test
    fun questionnaireOpensFromTheListAndItsCompletionArrivesByBroadcast() {
        // The questionnaire list is reached from the home menu, without calling launchApp.
        val home = start<FullscreenActivity>(FullscreenActivity.newIntent(app, false))
        shadowOf(home).clickMenuItem(R.id.menu_enquete)
        val list = start<EnqueteListActivity>(shadowOf(home).nextStartedActivity)
        val rows = list.findViewById<RecyclerView>(R.id.list_view)
        // Finds a row by questionnaire id in the adapter's current list, waits until that id is
        // present, and lays the list out so the row's view exists.
        fun rowOf(id: Int) = awaitOnMain {
            (rows.adapter as EnqueteAdapter).currentList.indexOfFirst { it.id.value == id }.takeIf { it >= 0 }?.let { rows.row(it) }
        }!!
        // The closed questionnaire 3 is absent; the ids are sorted so that the list's display
        // order does not matter.
        assertEquals(listOf(1, 2), awaitOnMain { (rows.adapter as EnqueteAdapter).currentList.takeIf { it.isNotEmpty() } }!!.map { it.id.value }.sorted())

        // Questionnaire 2 is listed but cannot be viewed by this user, so tapping it only shows a
        // toast.
        rowOf(2).performClick()
        assertEquals(list.getString(R.string.enquete_not_view), ShadowToast.getTextOfLatestToast())
        rowOf(1).performClick()
        val form = start<EnqueteWebViewActivity>(shadowOf(list).nextStartedActivity)
        val web = form.window.decorView.webView()!!
        // The form loads questionnaire 1 from the stub server's enquete/1/ path.
        assertEquals(stub.baseUrl() + "enquete/1/", awaitOnMain { shadowOf(web).lastLoadedUrl })

        // The questionnaire's last page links to morningenquete://enquete.example/completion, which the form
        // broadcasts without an action; Robolectric matches no action-less broadcast (a device does), so it is handed over.
        val completion = Intent().setData(Uri.parse("morningenquete://enquete.example/completion"))
        // Every receiver registered for that data scheme receives the completion, with the form as
        // its context.
        shadowOf(app).registeredReceivers.filter { it.intentFilter.hasDataScheme("morningenquete") }
            .forEach { it.broadcastReceiver.onReceive(form, completion) }
        // On completion the form finishes with RESULT_OK, the list then marks questionnaire 1
        // answered, and tapping it again shows the finished toast.
        waitFor { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        waitFor { (rows.adapter as EnqueteAdapter).currentList.first { it.id.value == 1 }.isAnswered }
        rowOf(1).performClick()
        assertEquals(list.getString(R.string.enquete_finished), ShadowToast.getTextOfLatestToast())
    }

    // news.json: 1 for everyone, 2 for subscribers, 3 for the others; the first list ever fetched starts read.
    @Test
    fun newsFollowTheSubscriptionMarkUnreadAndOpenTheDetail() {
        launchApp()
        // The manager is built by hand from the app's own objects; showAppInfo starts the list
        // activity, and open() then starts that intent for real.
        val news = AppInfoManager(app, app.statusUseCase, app.analyticsManager, AndroidManager(app))
        fun open(): AppInfoListActivity {
            news.showAppInfo()
            return start(shadowOf(app).nextStartedActivity)
        }
        fun AppInfoListActivity.items() = ViewModelProvider(this)[AppInfoListViewModel::class.java].list
        val free = open()
        // A free user sees news 3 and then 1, both read; each pair holds an id and its read flag,
        // in display order, once exactly two items have arrived.
        assertEquals(listOf(3 to true, 1 to true), awaitOnMain { free.items().value?.takeIf { it.size == 2 } }!!.map { it.id.value to it.isRead })

        // Once the subscription changes and the status is refreshed, news 2 appears first and
        // unread, and news 3 is gone.
        stub.setSubscription("PAID")
        runBlocking { app.statusUseCase.refreshStatus() }
        val paid = open()
        assertEquals(listOf(2 to false, 1 to true), awaitOnMain { paid.items().value?.takeIf { it.first().id.value == 2 } }!!.map { it.id.value to it.isRead })
        val rows = paid.findViewById<RecyclerView>(android.R.id.list)
        // The adapter's list is awaited separately from the view model's list before row 0 is laid
        // out and its new mark is checked.
        waitFor { (rows.adapter as AppInfoListAdapter).currentList.firstOrNull()?.id?.value == 2 }
        assertEquals(View.VISIBLE, rows.row(0)!!.findViewById<View>(R.id.appinfo_new_mark).visibility)

        // The detail's HTML is loaded with a base URL; the test triggers onPageFinished itself and
        // then waits for the item to become read.
        rows.row(0)!!.performClick()
        val detail = awaitOnMain { paid.supportFragmentManager.findFragmentByTag(AppInfoWebViewFragment.TAG)?.view }!!
        val web = detail.webView()!!
        assertTrue(awaitOnMain { shadowOf(web).lastLoadDataWithBaseURL }!!.data.contains("premium course"))
        shadowOf(web).webViewClient.onPageFinished(web, "about:blank")
        waitFor { paid.items().value!!.first().isRead }
    }

    @Test
    fun newsRowsAreStripedOnlyWhenTheListAsksForIt() {
        launchApp()
        AppInfoManager(app, app.statusUseCase, app.analyticsManager, AndroidManager(app)).showAppInfo() // the app asks for stripes
        // The app's own intent is reused with only EXTRA_IS_STRIPE changed, so the flag is the
        // only difference between the two screens.
        val intent = shadowOf(app).nextStartedActivity
        fun secondRowColour(stripe: Boolean): Int? {
            val rows = start<AppInfoListActivity>(Intent(intent).putExtra(AppInfoDefine.EXTRA_IS_STRIPE, stripe)).findViewById<RecyclerView>(android.R.id.list)
            waitFor { (rows.adapter?.itemCount ?: 0) > 1 }
            // Row 1 is the odd row: with stripes its background is the odd-row colour, and without
            // them the result is null because the background is not a ColorDrawable.
            return (rows.row(1)!!.background as? ColorDrawable)?.color
        }
        assertEquals(app.getColor(R.color.appinfo_odd_row), secondRowColour(true))
        assertNull(secondRowColour(false))
    }

    companion object {
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            stub = StandIn.start()
        }
    }
}
