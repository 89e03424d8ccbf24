/*
 * Downloads thumbnail archives for a book's documents by plugging thumbnail-specific endpoints,
 * target selection and key storage into the flow inherited from SplitDownloadManager. The base
 * class drives the calls. This class picks the documents that still lack thumbnail files, fetches
 * their download info and encrypter from the API, and points each download at the document's
 * thumbnail directory. A list of pending document ids is filled when a download starts and emptied
 * when it finishes. While an id is in it, later requests for that document are ignored. Each
 * finish, successful or not, is posted on the event bus.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import android.content.Context
import android.util.Base64
import app.api.ApiManager
import app.binding.adapters.DocumentDirs
import bus.BusProvider
import event.DownloadFinishedEvent
import app.image.BookFileFactory
import app.image.ThumbnailImageFileManager
import app.security.Cryptor
import app.security.LocalKeyStore
import app.usecase.GetEnabledDocumentsUseCase
import app.usecase.UpdateDocumentDecryptionKey
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.book.entity.Document
import jp.co.brimeren.kodansha.morning.weekly.models.download.Download
import jp.co.brimeren.kodansha.morning.weekly.models.download.Encrypter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.awaitSingle

@Singleton
class ThumbnailDownloadManager @Inject constructor(
        context: Context,
        apiManager: ApiManager,
        fileManager: FileManager,
        directoryManager: BookFileFactory,
        private val thumbnailFileManager: ThumbnailImageFileManager,
        getEnabledDocuments: GetEnabledDocumentsUseCase,
        private val updateDocumentDecryptionKey: UpdateDocumentDecryptionKey
) : SplitDownloadManager(context, apiManager, fileManager, directoryManager, thumbnailFileManager, getEnabledDocuments) {

    override val bookName = "thumbnail"

    override fun isParallelDownload() = true

    override val isZipEncrypted = false

    // Ids of documents whose download has started and not yet finished
    private val pendingDocumentIds = mutableListOf<Int>()

    override suspend fun downloadDocument(bookId: Int, document: Document) {
        // Ids enter the list only in onDownloadStarted, so a repeat call made before that point
        // still passes this check.
        if (document.id in pendingDocumentIds) {
            return
        }
        super.downloadDocument(bookId, document)
    }

    override suspend fun getDownload(document: Document): Download =
            apiManager.downloadThumbnail(document.thumbnailAccessKey, document.thumbnailZipAccessKey)
                    .awaitSingle()

    override suspend fun onDownloadStarted(bookId: Int, document: Document) {
        super.onDownloadStarted(bookId, document)
        pendingDocumentIds.add(document.id)
    }

    override suspend fun getEncrypter(signature: String): Encrypter =
            apiManager.thumbnailEncrypter(signature)
                    .awaitSingle()

    override suspend fun onGetEncryptionKey(document: Document, encryptionKey: String) {
        super.onGetEncryptionKey(document, encryptionKey)
        // The key is stored encrypted with the device-local key, Base64 encoded
        val bytes = encryptionKey.toByteArray()
        val keyStore = LocalKeyStore.getOrCreateKey(context)
        val base64 = Cryptor.encryptBytes(bytes, keyStore)
        // Encodes the cipher output as text for storage, so a reader must Base64-decode it and
        // then decrypt with the same local key.
        val encrypted = Base64.encodeToString(base64, Base64.DEFAULT)
        updateDocumentDecryptionKey.execute(document.bookId, document.id, encrypted)
    }

    override suspend fun getTargetDocumentList(bookId: Int): List<Document> {
        // Reads only the first emission of the enabled-documents flow and drops documents whose
        // thumbnail files already exist, so finished thumbnails are not fetched again.
        return enabledDocuments.getEnabledDocuments(bookId)
                .first()
                .filter { !thumbnailFileManager.existFiles(bookId, it) }
    }

    override suspend fun onDownloadFinished(bookId: Int, document: Document, success: Boolean) {
        super.onDownloadFinished(bookId, document, success)
        // Removed whether or not the download succeeded, so a failed document can be requested
        // again.
        pendingDocumentIds.remove(document.id)
        // Posted after the id is removed, so listeners reacting to it see the document as no
        // longer pending.
        BusProvider.getDefault().post(DownloadFinishedEvent(bookId, document.id, success, false))
    }

    override fun getDownloadFile(bookId: Int, documentId: Int): File =
            DocumentDirs.getDocumentThumbDirectory(context, bookId, documentId)
}
