package app

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.binding.adapters.DocumentDirs
import app.security.Cryptor
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.app.MorningApplication
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfActivity
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity
import jp.co.brimeren.kodansha.morning.weekly.firebase.FirebaseMessagingService
import jp.co.brimeren.kodansha.morning.weekly.services.BookAutoDownloader
import jp.co.brimeren.kodansha.morning.weekly.termsofuse.TermsOfUseActivity
import jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.AuthorizationActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.SplashActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import stub.server.StubServer
import java.util.UUID
import java.util.concurrent.Executors

/** Terms of use, tutorial, web login callback, push notification, auto-download. */
@RunWith(DeviceOrderRunner::class)
class StartScreensTest {

    /**
     * Cast to MorningApplication for statusUseCase, preferenceManager, bookAutoDownloadManager and
     * workerFactory, which the tests call directly.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MorningApplication

    @get:Rule
    val screens = ClosesScreens()

    @Before
    fun setUp() = stub.reset()

    /** Stands in for the Remote Config console: the values a fetch would have activated. */
    private fun remoteConfig(vararg values: Pair<String, Any>) {
        // Remote Config falls back to defaults for keys that have no activated fetched value, so
        // values set here are what the app reads. The wait ends once the Task completes; takeIf
        // turns false into null so polling continues.
        val task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*values))
        awaitOnMain { task.isComplete.takeIf { it } }
    }

    /**
     * Lists the notifications posted through the NotificationManager of the current test
     * application.
     */
    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun termsOfUseConsentLetsTheSplashMoveOn() {
        // launchApp returns the intent the splash started; with this terms date, that intent opens
        // the terms screen and is reused below to build it.
        remoteConfig("terms_of_use_updated" to "2020-01-01 00:00:00")
        val (splash, request) = launchApp()
        val terms = Robolectric.buildActivity(TermsOfUseActivity::class.java, request!!).setup().get()
        assertEquals("http://terms.example/app/android/kiyaku/", shadowOf(terms.findViewById<WebView>(R.id.terms_web_view)).lastLoadedUrl)
        terms.findViewById<View>(R.id.agree_button).performClick()
        awaitOnMain { terms.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)

        // receiveResult hands the terms screen's result back to the splash for the same request,
        // as if the terms screen had returned. The splash then moves on to the tutorial.
        shadowOf(splash).receiveResult(request, shadowOf(terms).resultCode, shadowOf(terms).resultIntent)
        assertEquals(TutorialActivity::class.java.name, awaitOnMain { shadowOf(splash).nextStartedActivity }?.component?.className)
    }

    @Test
    fun tutorialPagesEndWithBookshelfSubscribeAndLogin() {
        val image = stub.baseUrl() + "missing.png"
        remoteConfig("tutorial_settings" to """{"contents":[{"image_path":"$image","title":"Read","text":"Every week"}],
            "last_contents":{"image_path":"$image","header_text":"Start","appeal_text":"Free"}}""")
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val pager = awaitOnMain { tutorial.findViewById<ViewPager>(R.id.pager).takeIf { it.adapter != null } }!!
        // One content page plus the last page gives a count of 2.
        assertEquals(2, pager.adapter!!.count)
        // The completion flag is already set once the tutorial opens, before any page is turned.
        assertTrue(app.preferenceManager.isTutorialCompleted)

        tutorial.findViewById<View>(R.id.tutorial_next).performClick()
        // The page change is posted to the main looper, so it is idled before currentItem is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        assertEquals("Start", tutorial.findViewById<TextView>(R.id.tutorial_last_title).text.toString())

        // Clicks the button and returns the activity it starts; the !! fails the test if nothing
        // starts within the wait.
        fun open(button: Int): Intent {
            tutorial.findViewById<View>(button).performClick()
            return awaitOnMain { shadowOf(tutorial).nextStartedActivity }!!
        }
        assertEquals(BookshelfActivity::class.java.name, open(R.id.tutorial_last_first).component?.className)
        assertEquals(SubscriptionActivity::class.java.name, open(R.id.tutorial_last_third).component?.className)
        val login = open(R.id.tutorial_last_second)
        assertEquals(Intent.ACTION_VIEW, login.action)
        // The login button opens a browser with ACTION_VIEW, and its redirect_uri is the same
        // scheme the callback tests below feed to AuthorizationActivity.
        assertEquals("exampleapp://webconnect", login.data?.getQueryParameter("redirect_uri"))
    }

    @Test
    fun webLoginCallbackGetsTheWebTokenAndOpensTheViewer() {
        // The launcher runs first so the app token exists before the callback exchanges the code.
        launchApp()
        val code = stub.issueAuthCode("reader1")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://webconnect?code=$code"))
        val auth = Robolectric.buildActivity(AuthorizationActivity::class.java, intent).setup().get()

        assertEquals(FullscreenActivity::class.java.name, awaitOnMain { shadowOf(auth).nextStartedActivity }?.component?.className)
        assertTrue(runBlocking { app.statusUseCase.isLoggedInWebAccount().first() })
    }

    @Test
    fun webLoginCallbackWithAnUnknownCodeStaysAndShowsTheError() {
        launchApp()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://webconnect?code=unknown"))
        val auth = Robolectric.buildActivity(AuthorizationActivity::class.java, intent).setup().get()

        // The message view stays empty until the error arrives; takeIf maps empty to null so
        // polling continues.
        val message = awaitOnMain { auth.findViewById<TextView>(R.id.message_text).text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(message, message!!.contains("40102"))
        // After the error, no screen is started.
        assertNull(shadowOf(auth).nextStartedActivity)
    }

    @Test
    fun pushNotificationPayloadShowsANotificationThatOpensTheSplash() {
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        // A data-only payload, here just book_id, posts no notification. The second payload
        // carries notification keys and is shown.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("book_id", "1003") }))
        assertTrue(notifications().isEmpty())

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.body", "This week's issue is out")
        }))
        val shown = notifications().single()
        assertEquals("This week's issue is out", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent is the intent wrapped in the notification's PendingIntent, so tapping the
        // notification opens the splash.
        assertEquals(SplashActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun autoDownloadIsScheduledOnlyWhenEnabledAndSubscribed() = runBlocking {
        suspend fun scheduled(enabled: Boolean, subscription: String): Boolean {
            stub.setSubscription(subscription)
            app.statusUseCase.refreshStatus()
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_download_enabled", enabled).commit()
            app.bookAutoDownloadManager.scheduleAutoDownload()
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork("AutoDownload").get().any { it.state == WorkInfo.State.ENQUEUED }
        }
        assertTrue(scheduled(true, "PAID"))
        // The three cases share one WorkManager, so the false cases pass only if scheduling
        // removes or replaces the work the first case enqueued.
        assertFalse(scheduled(false, "PAID"))
        assertFalse(scheduled(true, "EXPIRED"))
    }

    @Test
    fun autoDownloadWorkerDownloadsTheNewestBookAndNotifies() = runBlocking {
        stub.setClientPublicKey(null, Cryptor.getPublicKey(app).encoded)
        stub.setSubscription("PAID")
        // One single-thread executor backs both the background executor and the task executor of
        // the hand-built parameters.
        val executor = Executors.newSingleThreadExecutor()
        // The parameters are built by hand so the worker comes from the app's workerFactory, with
        // its dependencies, and doWork is called directly, outside WorkManager scheduling. The
        // progress and foreground updaters return futures that are never completed.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), app.workerFactory, { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() },
        )
        // createWorker looks the worker up by class name, the same way WorkManager would.
        val worker = app.workerFactory.createWorker(app, BookAutoDownloader::class.java.name, params) as BookAutoDownloader

        // doWork runs to completion inside runBlocking before the file and notification checks.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // book 1003 is the stand-in's newest weekly issue; its first document has 4 pages
        assertEquals(4, DocumentDirs.getDocumentDirectory(app, 1003, 31).listFiles()!!.count { it.isFile })
        // single() fails if the download posted no notification or more than one.
        val done = notifications().single()
        assertEquals(app.getString(R.string.download_complete), done.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(FullscreenActivity::class.java.name, shadowOf(done.contentIntent).savedIntent.component?.className)
    }

    companion object {
        /**
         * Set once per class in startServer, before any test creates the application.
         */
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            stub = StandIn.start()
        }
    }
}
