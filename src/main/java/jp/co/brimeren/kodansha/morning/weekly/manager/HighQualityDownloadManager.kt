/*
 * Downloads a book's high-quality page images as encrypted zips, one document at a time, into
 * per-document directories. Download details and encrypters come from ApiManager. The overridden
 * hooks cooperate with SplitDownloadManager. getTargetDocumentList picks the enabled documents
 * whose files are still missing. downloadDocument skips any id already started. The start and
 * finish hooks keep the list of in-progress ids, delete outdated thumbnails after a success, and
 * post bus events.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import android.content.Context
import app.api.ApiManager
import bus.BusProvider
import event.BookDownloadStartedEvent
import event.DocumentDownloadEvent
import app.image.BookFileFactory
import app.image.HighQualityImageFileManager
import app.image.OldThumbnailImageManager
import app.image.ThumbnailImageFileManager
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.book.entity.Document
import jp.co.brimeren.kodansha.morning.weekly.models.download.Download
import jp.co.brimeren.kodansha.morning.weekly.models.download.Encrypter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.awaitSingle
import app.binding.adapters.DocumentDirs
import app.usecase.GetEnabledDocumentsUseCase

/**
 * As a singleton, one finishedDocumentIds list is shared by every caller of this manager.
 */
@Singleton
class HighQualityDownloadManager @Inject constructor(
    context: Context,
    apiManager: ApiManager,
    fileManager: FileManager,
    directoryManager: BookFileFactory,
    private val highQualityImageFileManager: HighQualityImageFileManager,
    private val thumbnailFileManager: ThumbnailImageFileManager,
    private val oldThumbnailFileManager: OldThumbnailImageManager,
    getEnabledDocuments: GetEnabledDocumentsUseCase,
) : SplitDownloadManager(
    context = context,
    apiManager = apiManager,
    fileManager = fileManager,
    directoryManager = directoryManager,
    bookFileManager = highQualityImageFileManager,
    enabledDocuments = getEnabledDocuments,
) {

    /**
     * Identifies the image book, marks its zips as encrypted and turns off parallel downloading.
     */
    override val bookName: String = "image"
    override val isZipEncrypted = true
    override fun isParallelDownload(): Boolean = false

    /**
     * An id is added when a document's download starts and removed when it finishes, whether or
     * not it succeeded.
     */
    private val finishedDocumentIds = mutableListOf<Int>()

    override suspend fun onDownloadStarted(bookId: Int, total: Int) {
        super.onDownloadStarted(bookId, total)

        // Post event
        BusProvider.getDefault().post(BookDownloadStartedEvent(bookId, total))
    }

    override suspend fun onDownloadStarted(bookId: Int, document: Document) {
        super.onDownloadStarted(bookId, document)

        finishedDocumentIds.add(document.id)
    }

    override suspend fun downloadDocument(bookId: Int, document: Document) {
        // If document 7 has started and not yet finished, a second call for 7 returns here and
        // does nothing.
        if (document.id in finishedDocumentIds) return
        super.downloadDocument(bookId, document)
    }

    override suspend fun getDownload(document: Document): Download {
        // awaitSingle suspends until the Rx Single emits, and a Single error is thrown here as an
        // exception.
        return apiManager.download(document.accessKey).awaitSingle()
    }

    override suspend fun getEncrypter(signature: String): Encrypter {
        return apiManager.encrypter(signature).awaitSingle()
    }

    override fun getDownloadFile(bookId: Int, documentId: Int): File {
        return DocumentDirs.getDocumentDirectory(context, bookId, documentId)
    }

    override suspend fun getTargetDocumentList(bookId: Int): List<Document> {
        // first() takes only the current list of enabled documents. Documents whose image files
        // already exist are dropped, so only missing ones are downloaded.
        return enabledDocuments.getEnabledDocuments(bookId).first().filterNot { document ->
            highQualityImageFileManager.existFiles(bookId, document)
        }
    }

    private suspend fun deleteThumbnailFiles(bookId: Int, documentId: Int, old: Boolean) {
        if (old) {
            // Old thumbnails are deleted with document id 0, whatever document is passed in.
            oldThumbnailFileManager.deleteFiles(bookId, 0)
        } else {
            thumbnailFileManager.deleteFiles(bookId, documentId)
        }
    }

    private fun postDownloadEvent(
        bookId: Int,
        documentId: Int,
        success: Boolean,
        isBook: Boolean,
    ) {
        BusProvider.getDefault().post(DocumentDownloadEvent(bookId, documentId, success, isBook))
    }

    override suspend fun onDownloadFinished(bookId: Int, document: Document, success: Boolean) {
        super.onDownloadFinished(bookId, document, success)

        val documentId = document.id
        // Removing the id lets a later call to downloadDocument fetch this document again.
        finishedDocumentIds.remove(documentId) // Remove the document from the in-progress list

        // Delete thumbnail files if the document download was successful
        if (success) deleteThumbnailFiles(bookId, documentId, false)

        // Post event
        postDownloadEvent(bookId, documentId, success, false)
    }

    /**
     * The book-level event uses document id 0 and isBook true, which tells it apart from the
     * per-document events.
     */
    override suspend fun onDownloadFinished(bookId: Int, success: Boolean) {
        super.onDownloadFinished(bookId, success)

        // Delete thumbnail files if the book download was successful
        if (success) deleteThumbnailFiles(bookId, 0, true)

        // Post event
        postDownloadEvent(bookId, 0, success, true)
    }
}
