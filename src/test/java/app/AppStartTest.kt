package app

import android.Manifest
import android.app.Application
import android.os.Looper
import jp.co.brimeren.kodansha.morning.weekly.config.HttpDomainConfig
import jp.co.brimeren.kodansha.morning.weekly.termsofuse.TermsOfUseActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.SplashActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import org.robolectric.RuntimeEnvironment
import jp.co.brimeren.kodansha.morning.weekly.app.MorningApplication
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The application starts from the manifest with its object graph injected. */
@RunWith(DeviceOrderRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsWithItsGraph() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MorningApplication)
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next = shadowOf(splash).nextStartedActivity
        val deadline = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(TermsOfUseActivity::class.java.name, next?.component?.className)
        assertNotNull(runBlocking { splash.tokenUseCase.observeTokenError().first() })
    }

    companion object {
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            stub = StubServer.start(0)
            System.setProperty(HttpDomainConfig.SERVER_PROPERTY, stub.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty(HttpDomainConfig.SERVER_PROPERTY)
            stub.stop()
        }
    }
}
