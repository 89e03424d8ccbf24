/*
 * Downloads a book's encrypted thumbnail archive and reports progress as a Flow of percentages.
 * The book's access key fetches a Download record. Its signature is exchanged for a Base64 key,
 * which is decrypted with the private key. The archive is then streamed and decrypted into a temp
 * file while 0–50 is reported; after a clean finish it is unzipped and re-encoded, and 100 is
 * emitted. The steps run strictly in sequence through flatMapConcat, and the temp file is always
 * removed at the end.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import android.content.Context
import android.util.Base64
import app.api.ApiManager
import exception.DownloadException
import app.image.BookFileFactory
import app.image.OldThumbnailImageManager
import app.security.Cryptor
import app.security.FileHelper
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.kodansha.morning.weekly.models.download.Download
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingle

@Singleton
class OldThumbnailDownloadManager @Inject constructor(
        private val context: Context,
        private val apiManager: ApiManager,
        private val fileManager: FileManager,
        private val directoryManager: BookFileFactory,
        private val imageFileManager: OldThumbnailImageManager
) {

    companion object

    /**
     * Any failure except DownloadException restarts the whole chain from the Download lookup;
     * attempt counts from 0, so there are at most three retries.
     */
    fun download(book: Book): Flow<Int> {
        return flow {
            val accessKey = book.accessKey
            check(accessKey != null) { "access_key is required." }
            emit(getDownload(accessKey))
        }
                .flatMapConcat { download ->  download(book.id, download) }
                .retryWhen { cause, attempt -> cause !is DownloadException && attempt < 3 }
    }

    private suspend fun getDownload(accessKey: String): Download {
        return apiManager.download(accessKey).awaitSingle()
    }

    private fun download(bookId: Int, download: Download): Flow<Int> {
        return flow {
            emit(getDecryptKey(download.Signature))
        }
                .flatMapConcat { decryptKey ->
                    downloadFile(bookId, download.url, decryptKey)
                }
    }

    /**
     * The signature is sent to the API, which answers with a key that only this device's private
     * key can decrypt.
     */
    private suspend fun getDecryptKey(signature: String): String {
        val encrypter = apiManager.encrypter(signature).awaitSingle()
        return decryptKeyString(encrypter.data)
    }


    private fun decryptKeyString(decryptKey: String): String {
        val encryptedKey = Base64.decode(decryptKey, Base64.NO_WRAP)
        return Cryptor.decryptWithPrivateKey(context, encryptedKey)
    }

    private fun downloadFile(bookId: Int, url: String, decryptionKey: String): Flow<Int> {
        // The temp file is created when downloadFile is called, before the returned flow is
        // collected.
        val destFile = directoryManager.createTempFile(bookId)
        return downloadZipFile(url, decryptionKey, destFile)
                .onCompletion { cause ->
                    if (cause == null) {
                        // A null cause means the download finished without error or cancellation,
                        // so a partial archive is never unzipped.
                        unzipFile(bookId, destFile)
                        emit(100)
                    }
                }
                .onCompletion {
                    // This runs after the block above, even if unzipping throws, so the archive is
                    // deleted in every case.
                    FileHelper.deleteFile(destFile)
                }
    }

    /**
     * Progress is halved with integer division, so 85 percent downloaded is reported as 42.
     */
    private fun downloadZipFile(url: String, decryptionKey: String, destFile: File): Flow<Int> {
        return flow {
            emit(apiManager.getDownloadResponse(url).awaitSingle())
        }
                .flatMapConcat { responseBody ->
                    fileManager.downloadDecryptedFile(responseBody, decryptionKey, destFile).asFlow()
                }
                // the download covers the first half of the overall progress
                .map { it.percent / 2 }
    }

    private suspend fun unzipFile(bookId: Int, zipFile: File) {
        // The directory is taken from the parent of page 0's file; `!!` throws if that file has no
        // parent.
        val thumbnailDir = imageFileManager.getDocumentFile(bookId, 0).parentFile!!
        Cryptor.unzip(zipFile, thumbnailDir)
        // Each extracted file is encoded in turn, and each encoding is awaited before the next
        // begins.
        imageFileManager.getFiles(bookId, 0).forEach { file ->
            imageFileManager.encodeImage(file).ignoreElements().await()
        }
    }
}
