/*
 * Checks that DownloadFileUseCaseImpl, calling a Retrofit DownloadApi, copies a whole HTTP
 * response body into the given file. Before each test a JDK HttpServer on a free loopback port
 * serves the fixed byte array, and it is stopped after each test; Robolectric supplies
 * android.net.Uri.
 */
package app.api

import android.net.Uri
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadFileUseCaseTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val content = ByteArray(100_000) { (it % 251).toByte() }
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which the test reads back from server.address.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/files/book.zip") { exchange ->
            exchange.sendResponseHeaders(200, content.size.toLong())
            exchange.responseBody.use { it.write(content) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun downloadWritesTheWholeBodyToTheFile() = runBlocking {
        val base = "http://127.0.0.1:${server.address.port}/"
        val api = Retrofit.Builder().baseUrl(base).build().create(DownloadApi::class.java)
        val output = File(folder.root, "book.zip")

        DownloadFileUseCaseImpl(api).invoke(Uri.parse(base + "files/book.zip"), output)

        assertArrayEquals(content, output.readBytes())
    }
}
