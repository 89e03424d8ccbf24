/*
 * Loads a page's advertisement image as a bitmap and caches the download in a per-book,
 * per-document ad directory. decodeImage needs the page's ad, names the cache file by the SHA-256
 * hex of the image URL and downloads only when that file is absent. It then decodes the file,
 * marks the ad loaded and emits the bitmap.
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
class AdImageManager @Inject constructor(
        private val context: Context,
        private val apiManager: ApiManager
) : ResourceFileManager {
    override fun decodeImage(page: PageInfo): Observable<Bitmap> {
        return kotlinx.coroutines.rx2.rxObservable {
            // A page without an ad makes the Observable fail with this exception instead of
            // emitting.
            val ad = page.ad ?: throw IllegalStateException("ad is required.")
            val url = ad.imageUrl
            // The image is cached under a hash of its URL and downloaded only when missing.
            val dstFile = getDocumentFile(page.book.id, page.document.id)
                    .let { File(it, Cryptor.sha256Hex(url)) }
            if (!dstFile.exists()) apiManager.downloadFile(url, dstFile).awaitSingle()
            BitmapUtils2.decodeFile(dstFile).also {
                // The flag is set only after a successful decode, so a failed download or decode
                // leaves it unchanged.
                ad.loadCompleted = true
                send(it)
            }
        }
    }

    override suspend fun getDocumentFile(bookId: Int, documentId: Int) = DocumentDirs.getAdDirectory(context, bookId, documentId)

    /**
     * Nothing is re-encoded; the given file is emitted as is.
     */
    override fun encodeImage(file: File): Observable<File> = Observable.just(file)
}
