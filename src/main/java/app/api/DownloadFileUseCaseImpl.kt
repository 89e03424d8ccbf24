/*
 * Copies a downloaded response body into a file, running the blocking I/O on the IO dispatcher.
 */
package app.api

import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadFileUseCaseImpl @Inject constructor(private val api: DownloadApi) :
    DownloadFileUseCase {

    override suspend fun invoke(input: Uri, output: File) {
        withContext(Dispatchers.IO) {
            // Each nested use closes its resource even if copying throws. FileOutputStream creates
            // or overwrites output, and exceptions from the request or the copy reach the caller.
            api.download(input.toString()).use { responseBody ->
                responseBody.byteStream().buffered().use { src ->
                    FileOutputStream(output).buffered().use { dst ->
                        src.copyTo(dst)
                    }
                }
            }
        }
    }
}
