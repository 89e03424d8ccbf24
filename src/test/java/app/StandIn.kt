package app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bus.BusProvider
import com.j256.ormlite.android.apptools.OpenHelperManager
import android.content.Intent
import jp.co.brimeren.kodansha.morning.weekly.config.HttpDomainConfig
import jp.co.brimeren.kodansha.morning.weekly.ui.SplashActivity
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer

/** The server stand-in for screen tests: one per run, reset by the tests that change its state. */
object StandIn {
    private var started: StubServer? = null

    /** Starts the stand-in once and points the app's APIs at it; call it before the application is created (@BeforeClass). */
    fun start(): StubServer {
        val server = started ?: StubServer.start(0).also { started = it }
        System.setProperty(HttpDomainConfig.SERVER_PROPERTY, server.baseUrl())
        return server
    }
}

/** Idles the main looper until [value] gives non-null or 10 s pass (IO and OkHttp work runs on real threads). */
fun <T> awaitOnMain(value: () -> T?): T? {
    val deadline = System.currentTimeMillis() + 10_000
    var result = value()
    while (result == null && System.currentTimeMillis() < deadline) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
        result = value()
    }
    return result
}

/** The message of the dialog showing last, once one shows. */
fun latestDialogMessage(): String? = awaitOnMain {
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}

/** Runs the launcher as a user starts the app, up to the screen it opens next (the app token is issued on the way). */
fun launchApp(): Pair<SplashActivity, Intent?> {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    return splash to awaitOnMain { shadowOf(splash).nextStartedActivity }
}

/** The view and all the views below it. */
fun allViews(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

/**
 * The app's bus and ORMLite's helper outlive each test's application: activities that a test leaves resumed
 * are taken off the bus when the test ends, so that a later test's events don't reach them, and the helper is
 * dropped, so that the next application opens its own database as a fresh install does.
 */
class ClosesScreens : TestWatcher(), Application.ActivityLifecycleCallbacks {
    private val resumed = mutableSetOf<Activity>()

    override fun starting(description: Description) = RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(this)
    override fun finished(description: Description) {
        resumed.forEach { runCatching { BusProvider.getDefault().unregister(it) } }
        OpenHelperManager.setHelper(null)
    }
    override fun onActivityResumed(activity: Activity) { resumed += activity }
    override fun onActivityPaused(activity: Activity) { resumed -= activity }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
