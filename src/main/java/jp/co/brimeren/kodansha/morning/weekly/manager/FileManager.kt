/*
 * Copies byte streams into local files while reporting progress, and saves bitmaps to a file or to
 * the device gallery. The ResponseBody overloads take the body's stream and content length and
 * pass them to the InputStream overloads. The decrypting path wraps the stream with
 * Cryptor.decryptStream and reuses the plain copy loop. Downloads are cold coroutine flows on the
 * IO dispatcher, exposed as RxJava Observables, so nothing is read until subscription. Gallery
 * saving picks its MediaStore path by SDK level when the Completable is subscribed.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.binding.adapters.BitmapUtils2
import timber.log.Timber
import okhttp3.ResponseBody
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.File
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.withContext
import app.progress.Progress
import app.security.Cryptor
import app.security.FileHelper

@Singleton
class FileManager @Inject constructor(
    private val context: Context
) {

    fun downloadFile(response: ResponseBody, output: File): Observable<Progress> {
        // OkHttp reports -1 from contentLength() when the length is unknown, and that value
        // reaches Progress unchanged.
        return downloadFile(response.byteStream(), response.contentLength(), output)
    }

    fun downloadDecryptedFile(
        response: ResponseBody,
        decryptionKey: String,
        output: File,
    ): Observable<Progress> {
        return downloadDecryptedFile(
            response.byteStream(),
            decryptionKey,
            response.contentLength(),
            output,
        )
    }

    fun downloadFile(
        input: InputStream,
        fileSize: Long,
        output: File,
    ): Observable<Progress> {
        // Both streams are closed by use whether the loop ends normally or throws.
        return flow {
            input.buffered().use { bufferedInput ->
                output.outputStream().buffered().use { bufferedOutput ->
                    val buffer = ByteArray(4096)
                    // One value is emitted before any bytes are read, so a subscriber gets an
                    // event even for an empty input.
                    var progress: Progress = Progress(fileSize)
                    // 初期出力
                    emit(progress)
                    var readBytes: Int
                    // Each read returns at most 4096 bytes, so a 10,000-byte input yields at least
                    // three progress emissions after the first one.
                    while (bufferedInput.read(buffer).also { readBytes = it } != -1) {
                        bufferedOutput.write(buffer, 0, readBytes)
                        progress = progress.addTotal(readBytes.toLong())
                        emit(progress)
                    }
                }
            }
        }.onStart {
            // Parent directories and an empty file are created first; an existing file is not
            // touched here, but outputStream() truncates it.
            if (!output.exists()) {
                output.parentFile?.mkdirs()
                output.createNewFile()
            }
        }.onCompletion { error ->
            // エラー発生時にはファイルを削除
            if (error != null) {
                // Error is non-null on failure and also on cancellation, so disposing the
                // Observable removes the partial file.
                FileHelper.deleteFile(output)
            } else {
                Timber.i("file download completed: %s", output.absolutePath)
            }
        }.flowOn(Dispatchers.IO).asObservable()
    }

    fun downloadDecryptedFile(
        input: InputStream,
        decryptionKey: String,
        fileSize: Long,
        output: File,
    ): Observable<Progress> {
        // Progress counts decrypted bytes, while the total stays the fileSize given by the caller.
        return downloadFile(
            Cryptor.decryptStream(input, decryptionKey),
            fileSize,
            output,
        )
    }

    fun saveFile(image: Bitmap, file: File): Completable {
        return rxCompletable {
            withContext(Dispatchers.IO) {
                BitmapUtils2.saveBitmapToFile(image, file)
            }
        }
    }

    public fun saveImageToGallery(imageFile: File): Completable {
        return rxCompletable {
            // VOLUME_EXTERNAL_PRIMARY used by the newer path exists only from API 29 (Q).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveImageToGalleryNewVersion(imageFile)
            } else {
                saveImageToGalleryOldVersion(imageFile)
            }
        }
    }

    /**
     * 画像をギャラリーに保存する。
     */
    private suspend fun saveImageToGalleryNewVersion(imageFile: File) {
        withContext(Dispatchers.IO) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.name)
            }
            val contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            // A null insert result is turned into an exception, which fails the returned
            // Completable.
            val galleryUri = context.contentResolver.insert(
                contentUri,
                values,
            ) ?: throw RuntimeException("ContentResolver insert failed. $contentUri")
            val outputStream = context.contentResolver.openOutputStream(galleryUri, "w") ?: throw RuntimeException("ContentResolver open failed. $galleryUri")
            // The source is decoded and re-encoded as JPEG whatever its original format.
            val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
            BitmapUtils2.writeJpeg(bitmap, outputStream)
        }
    }

    /**
     * 画像をギャラリーに保存する。
     */
    private suspend fun saveImageToGalleryOldVersion(imageFile: File): Uri? {
        return withContext(Dispatchers.IO) {
            val name = imageFile.name
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.TITLE, name)
                put(MediaStore.Images.Media.DESCRIPTION, name)
                put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // The row points MediaStore at the existing file path; no image bytes are copied.
                put(MediaStore.Images.ImageColumns.DATA, imageFile.absolutePath)
            }
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // A null Uri from insert is returned without an error, and the calling Completable
            // discards it.
            context.contentResolver.insert(uri, values)
        }
    }
}
