/*
 * Encrypts high-quality page images with the key from LocalKeyStore and decrypts them back into
 * bitmaps, each wrapped as an Rx Observable run by a coroutine. Files are kept in the per-document
 * directory from getDocumentFile, which the interface's getFiles and deleteFiles read, and
 * existFiles checks that the file count matches the document's page count.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import app.binding.adapters.BitmapUtils2
import app.binding.adapters.DocumentDirs
import app.binding.adapters.FileUtils
import app.security.Cryptor
import app.security.FileHelper
import app.security.LocalKeyStore
import io.reactivex.Observable
import imagefile.DecodeOptions
import jp.co.brimeren.book.entity.Document
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import kotlinx.coroutines.rx2.rxObservable
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HighQualityImageFileManager @Inject constructor(private val context: Context) :
    ResourceFileManager {

    @Suppress("BlockingMethodInNonBlockingContext")
    override fun encodeImage(file: File): Observable<File> {
        // Nothing runs until something subscribes; the block emits one item and then completes.
        return rxObservable {
            // Write an encrypted copy next to the original, then remove the plain file.
            val encFile = File(file.absolutePath + ".enc")
            val input = Cryptor.encryptFile(file, LocalKeyStore.getOrCreateKey(context))
            val output = FileOutputStream(encFile)
            FileUtils.copyStream(input, output)
            // The plain file is deleted only after the copy returns, so any exception thrown
            // earlier skips the deletion and reaches subscribers as an error.
            FileHelper.deleteFile(file)
            send(encFile)
        }
    }

    override fun decodeImage(page: PageInfo): Observable<Bitmap> {
        return rxObservable {
            // A page with no high-quality file makes the Observable fail with
            // IllegalStateException and emit nothing.
            val it = page.highQualityImageFile ?: throw IllegalStateException("image is required.")
            // Decryption works only if getOrCreateKey returns the same key that encodeImage used.
            val input = Cryptor.decryptFile(it, LocalKeyStore.getOrCreateKey(context))
            val image = BitmapUtils2.decodeStream(input, config = DecodeOptions.PAGE_IMAGE)
            send(image)
        }
    }

    suspend fun existFiles(bookId: Int, document: Document): Boolean {
        val files = getFiles(bookId, document.id)
        // Only regular files are counted: 5 files with introductionPageNum 5 gives true, but a
        // leftover sixth file gives false.
        return files.size == document.introductionPageNum
    }

    override suspend fun getDocumentFile(bookId: Int, documentId: Int): File {
        return DocumentDirs.getDocumentDirectory(context, bookId, documentId)
    }
}
