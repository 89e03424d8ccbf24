package app

import android.os.Looper
import jp.co.brimeren.kodansha.morning.weekly.config.HttpDomainConfig
import org.robolectric.Shadows.shadowOf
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
