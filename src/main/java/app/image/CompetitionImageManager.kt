/*
 * Loads a page's competition image as a bitmap and caches the download in a per-book, per-document
 * competition directory. decodeImage needs the page's competition entry and names the cache file
 * by the SHA-256 hex of the image URL. It suspends on the download only when that file does not
 * exist yet, then decodes the file and emits the bitmap.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import app.binding.adapters.BitmapUtils2
import app.binding.adapters.DocumentDirs
import app.api.ApiManager
import app.security.Cryptor
import io.reactivex.Observable
import java.io.File
import kotlinx.coroutines.rx2.awaitSingle
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo

@Singleton
class CompetitionImageManager @Inject constructor(
        private val context: Context,
        private val apiManager: ApiManager
) : ResourceFileManager {
    override fun decodeImage(page: PageInfo): Observable<Bitmap> {
        return kotlinx.coroutines.rx2.rxObservable {
            // A page without a competition entry makes the Observable fail with this exception
            // instead of emitting.
            val competition = page.competition ?: throw IllegalStateException("competition is required.")
            val url = competition.imageUrl
            // The image is cached under a hash of its URL and downloaded only when missing.
            val dstFile = getDocumentFile(page.book.id, page.document.id)
                    .let { File(it, Cryptor.sha256Hex(url)) }
            // When the file already exists, no network call is made and the cached copy is decoded
            // directly.
            if (!dstFile.exists()) apiManager.downloadFile(url, dstFile).awaitSingle()
            BitmapUtils2.decodeFile(dstFile).also { send(it) }
        }
    }

    override suspend fun getDocumentFile(bookId: Int, documentId: Int) = DocumentDirs.getCompetitionDirectory(context, bookId, documentId)

    /**
     * Nothing is re-encoded; the given file is emitted as is.
     */
    override fun encodeImage(file: File): Observable<File> = Observable.just(file)
}
