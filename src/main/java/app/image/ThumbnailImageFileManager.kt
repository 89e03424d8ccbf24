/*
 * Stores and decodes the thumbnail images of a document's introduction pages. getDocumentFile
 * points at the thumbnail directory for one book and document. decodeImage decrypts a page's
 * thumbnail and emits it as a bitmap. encodeImage hands the file back unchanged. existFiles counts
 * the stored thumbnails against the page count the document expects.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import app.binding.adapters.BitmapUtils2
import app.binding.adapters.DocumentDirs
import app.security.Cryptor
import app.security.LocalKeyStore
import io.reactivex.Observable
import imagefile.DecodeOptions
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.book.entity.Document
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import kotlinx.coroutines.rx2.rxObservable

/**
 * 缩略图文件的存取，以及加密缩略图的解密与解码
 */
@Singleton
class ThumbnailImageFileManager @Inject constructor(
    context: Context
) :
    ResourceFileManager {
    private val appContext = context

    override suspend fun getDocumentFile(bookId: Int, documentId: Int): File =
        DocumentDirs.getDocumentThumbDirectory(appContext, bookId, documentId)

    override fun encodeImage(file: File): Observable<File> = Observable.just(file)
    override fun decodeImage(page: PageInfo): Observable<Bitmap> = rxObservable {
        // A page without a thumbnail file fails the observable with IllegalStateException, and
        // nothing is read.
        val file = checkNotNull(page.thumbnailFile) { "image is required." }
        // use closes the file stream once decoding ends or throws, so the decrypted stream must be
        // fully read inside this block.
        val result = file.inputStream().use { fileInputStream ->
            val keyBytes = Base64.decode(page.decryptionKey, Base64.DEFAULT)
            // 页面自带的密钥先用本地密钥解密，再作为密码解密图片流
            val key = Cryptor.decryptBytes(keyBytes, LocalKeyStore.getOrCreateKey(appContext))
            // The unwrapped key bytes become a String in the platform default charset, UTF-8 on
            // Android, and that String is the stream password.
            val password = String(key)
            val decodeStream = Cryptor.decryptStream(fileInputStream, password)
            BitmapUtils2.decodeStream(decodeStream, DecodeOptions.defaultOptions)
        }
        // The single decoded bitmap is emitted, and the observable completes when the block
        // returns.
        send(result)
    }

    suspend fun existFiles(bookId: Int, document: Document): Boolean {
        // This is true only on an exact match, so both too few and too many files count as
        // missing.
        return getFiles(bookId, document.id).size == document.introductionPageNum
    }
}
