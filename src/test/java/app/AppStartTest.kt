package app

import android.app.Application
import org.robolectric.RuntimeEnvironment
import jp.co.brimeren.kodansha.morning.weekly.app.MorningApplication
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/** The application starts from the manifest with its object graph injected. */
@RunWith(AppStartTest.DeviceOrderRunner::class)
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

    /** Installs the manifest's content providers (FirebaseInitProvider) before Application.onCreate, as a device does. */
    class DeviceOrderRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
                .invoke(environment, true)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }
}
