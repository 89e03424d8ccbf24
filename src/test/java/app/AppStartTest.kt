/*
 * Robolectric tests that the manifest's application class starts with its injected fields and
 * WorkManager worker factory filled in, and that launching the app goes to the terms-of-use
 * screen. The stub server is started once before the class, and its handle is not kept.
 */
package app

import jp.co.brimeren.kodansha.morning.weekly.termsofuse.TermsOfUseActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import jp.co.brimeren.kodansha.morning.weekly.app.MorningApplication
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The application starts from the manifest with its object graph injected. */
@RunWith(DeviceOrderRunner::class)
class AppStartTest {

    @get:Rule
    val screens = ClosesScreens()

    @Test
    fun applicationStartsWithItsGraph() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MorningApplication)
        // assertTrue gives no smart cast, but this bare cast does, so the fields below resolve on
        // the application class.
        app as MorningApplication
        listOf(
            app.preferenceManager, app.statusUseCase, app.subscriptionSyncUseCase, app.purchaseUseCase,
            app.getUserId, app.pushManager, app.notificationManager, app.bookAutoDownloadManager,
            app.analyticsManager, app.workerFactory,
        ).forEach { assertNotNull(it) }
        assertNotNull(app.workManagerConfiguration.workerFactory)
    }

    @Test
    fun launcherRefreshesTokensAndAsksForTermsOfUse() {
        // launchApp returns the splash activity and the intent it started next; at least one token
        // error must have been emitted by then.
        val (splash, next) = launchApp()
        assertEquals(TermsOfUseActivity::class.java.name, next?.component?.className)
        assertNotNull(runBlocking { splash.tokenUseCase.observeTokenError().first() })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            StandIn.start()
        }
    }
}
