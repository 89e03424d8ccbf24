package jp.co.brimeren.kodansha.morning.weekly.manager

import android.content.Context
import android.util.Base64
import app.api.ApiManager
import exception.DownloadException
import app.image.BookFileFactory
import app.image.ResourceFileManager
import io.reactivex.Observable
import jp.co.brimeren.book.entity.Document
import jp.co.brimeren.kodansha.morning.weekly.models.download.Download
import jp.co.brimeren.kodansha.morning.weekly.models.download.Encrypter
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import log.Logger
import app.progress.Progress
import app.security.Cryptor
import app.security.FileHelper
import app.usecase.GetEnabledDocumentsUseCase
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Abstract class for downloading a book and its documents.
 *
 * @constructor Create a [SplitDownloadManager]
 * @property context for getting encrypted key
 * @property apiManager for downloading api.
 * @property fileManager for downloading file.
 * @property directoryManager for temp file.
 * @property bookFileManager for encoding and deleting file.
 * @property enabledDocuments for counting the enabled documents.
 */
abstract class SplitDownloadManager(
    protected val context: Context,
    protected val apiManager: ApiManager,
    private val fileManager: jp.co.brimeren.kodansha.morning.weekly.manager.FileManager,
    private val directoryManager: BookFileFactory,
    private val bookFileManager: ResourceFileManager,
    protected val enabledDocuments: GetEnabledDocumentsUseCase
) {
    /*
     * Mutex for limiting multiple download queues.
     *
     * Use this to ensure only one book is downloading at a time.
     */
    private val mutex = Mutex()

    /**
     * Download book.
     *
     * @param bookId the book id
     * @return the [Observable], [Observable] value is downloading percent (0-100)
     */
    fun download(bookId: Int): Observable<Int> {
        return flow<Int> {
            // The lock is held for the whole book, so a second call on this instance suspends here
            // until the first book's flow finishes.
            mutex.withLock {
                val documents = getTargetDocumentList(bookId)

                if (documents.isEmpty()) {
                    // An empty list emits 100 without calling onDownloadStarted or
                    // onDownloadFinished.
                    emit(100) // FIXME success or failure?
                } else {
                    coroutineScope {
                        val downloadList =
                            documents.map {
                                // With LAZY, a document does not start until the loop below awaits
                                // it, so downloads run one at a time in list order. DEFAULT starts
                                // them all at once within this scope.
                                async(start = if (isParallelDownload()) CoroutineStart.DEFAULT else CoroutineStart.LAZY) {
                                    downloadDocument(bookId, it)
                                }
                            }

                        // Progress starts from the enabled documents not in this run. For example,
                        // 10 enabled with 4 to download gives a starting count of 6 of 10.
                        val total = enabledDocuments.getEnabledDocuments(bookId).first().size
                        var progress = Progress(total.toLong(), (total - downloadList.size).toLong())
                        Logger.info("book $bookName download started: $bookId")

                        onDownloadStarted(bookId, downloadList.size)

                        // We manually implement awaitAll, so that we can update progress for each value reception.
                        var exception: Throwable? = null
                        // Each await adds one to the count and emits a percent, in list order
                        // rather than completion order.
                        downloadList.forEach {
                            try {
                                it.await()
                                progress = progress.addTotal(1)
                                emit(progress.percent)
                            } catch (e: Exception) {
                                // Cancellation is rethrown at once so the flow stops. Any other
                                // failure is held until the loop ends, and if several occur only
                                // the last is thrown.
                                if (e is CancellationException) {
                                    throw e
                                } else {
                                    exception = e
                                }
                            }
                        }

                        exception?.let {
                            throw it
                        }

                        Logger.info("book $bookName download completed: $bookId")

                        // This is reached only when no document failed. Failures and cancellation
                        // report false from onCompletion instead.
                        onDownloadFinished(bookId, true)
                    }
                }
            }
        }.onCompletion {
            // This runs on success too, and it calls getTargetDocumentList again rather than reusing
            // the list downloaded above.
            deleteIncompleteFiles(bookId)

            if (it != null) {
                // Cancellation is not logged as an error, but it still reports the book as
                // unfinished.
                if (it !is CancellationException) {
                    Logger.error(it, "book $bookName download failed: $bookId")
                }

                onDownloadFinished(bookId, false)
            }
        }.asObservable()
    }

    /**
     * On book download progress.
     *
     * @param bookId the book id
     * @param total the number of documents to be downloaded
     */
    protected open suspend fun onDownloadStarted(bookId: Int, total: Int) {}

    /**
     * On document download start.
     *
     * @param bookId the book id
     * @param document the document
     */
    protected open suspend fun onDownloadStarted(bookId: Int, document: Document) {}

    /**
     * Save [encryptionKey].
     *
     * @param document the document.
     * @param encryptionKey the encryption key.
     */
    protected open suspend fun onGetEncryptionKey(document: Document, encryptionKey: String) {}

    /**
     * On document download finish.
     *
     * @param bookId the book id
     * @param document the document
     * @param success true if document is successful download, otherwise false
     */
    protected open suspend fun onDownloadFinished(bookId: Int, document: Document, success: Boolean) {}

    /**
     * On book download finish.
     *
     * @param bookId the book id
     * @param success true if book is successful download, otherwise false
     */
    protected open suspend fun onDownloadFinished(bookId: Int, success: Boolean) {}

    /**
     * Download document.
     *
     * @param bookId the book id
     * @param document the document to be downloaded
     */
    open suspend fun downloadDocument(bookId: Int, document: Document) {
        flow<Document> {
            val download = getDownload(document)
            download(bookId, document, download)
            emit(document)
        }.retryWhen { cause, attempt ->
            // Not retry if DownloadException occurred.
            cause !is DownloadException && attempt < 2 // 2 attempts for total of 3 calls
        }.onStart {
            Logger.info("document $bookName download started: ${document.id}")

            onDownloadStarted(bookId, document)
        }.onCompletion {
            if (it != null) {
                if (it !is CancellationException) {
                    Logger.error(it, "document $bookName download failed: ${document.id}")
                }
                onDownloadFinished(bookId, document, false)
            } else {
                Logger.info("document $bookName download completed: ${document.id}")
                onDownloadFinished(bookId, document, true)
            }
        }.flowOn(Dispatchers.IO)
            .collect()
    }

    /**
     * Delete incomplete files.
     *
     * @param bookId the book id
     */
    private suspend fun deleteIncompleteFiles(bookId: Int) {
        getTargetDocumentList(bookId).forEach {
            bookFileManager.deleteFiles(bookId, it.id)
        }
    }

    /**
     * Download document files.
     *
     * @param bookId the book id
     * @param document the document to be downloaded
     * @param download the download
     */
    private suspend fun download(bookId: Int, document: Document, download: Download) {
        val tempDirectory = directoryManager.createTempFile(bookId)
        val file = getDownloadFile(bookId, document.id)

        try {
            // The key is fetched and saved before the file download, so onGetEncryptionKey has
            // already run even when a later step fails.
            val encryptionKey = getEncryptionKey(document, download.Signature)
            downloadFile(download.url, encryptionKey, tempDirectory)
            unzipFile(tempDirectory, file)
        } catch (e: Exception) {
            // The partly written output is removed and the error is rethrown, so retryWhen and
            // onCompletion still see it.
            FileHelper.deleteFile(file)
            throw e
        } finally {
            // The temp file is deleted on every path, whether the step succeeds or fails.
            FileHelper.deleteFile(tempDirectory)
        }

    }

    /**
     * Download file.
     *
     * Note: This method will decrypt the zip file when [isZipEncrypted] is true.
     *
     * @param url the download url
     * @param encryptionKey the encryption key
     * @param zipFile the zip file
     */
    private suspend fun downloadFile(url: String, encryptionKey: String, zipFile: File) {
        val responseBody = apiManager.getDownloadResponse(url).awaitFirst()

        val flow = if (isZipEncrypted) {
            fileManager.downloadDecryptedFile(responseBody, encryptionKey, zipFile)
        } else {
            fileManager.downloadFile(responseBody, zipFile)
        }

        // Emitted items are dropped. This waits only for completion and rethrows the stream's
        // error.
        flow.ignoreElements()
            .await()
    }

    /**
     * Get encryption key.
     *
     * @param document the document
     * @param signature the signature
     */
    private suspend fun getEncryptionKey(
        document: Document,
        signature: String
    ): String {
        val encrypter = getEncrypter(signature)
        // Base64.decode throws IllegalArgumentException on malformed input, and that error goes up
        // to the retry policy.
        val base64Data = Base64.decode(encrypter.data, Base64.NO_WRAP)
        val encryptionKey = Cryptor.decryptWithPrivateKey(context, base64Data)

        onGetEncryptionKey(document, encryptionKey)

        return encryptionKey
    }

    /**
     * Unzip file.
     *
     * @param zipFile the zip file.
     * @param outputDirectory the directory for output.
     */
    private suspend fun unzipFile(zipFile: File, outputDirectory: File) {
        Cryptor.unzip(zipFile, outputDirectory)

        // Files are encoded one after another, each awaited before the next. The first failure
        // aborts the rest.
        FileHelper.listFiles(outputDirectory).forEach {
            bookFileManager.encodeImage(it)
                .ignoreElements()
                .await()
        }
    }

    /**
     * Fetch encrypter.
     *
     * @param signature the signature
     * @return the [Encrypter]
     */
    protected abstract suspend fun getEncrypter(signature: String): Encrypter

    /**
     * Fetch download.
     *
     * @param document the document.
     * @return the [Download]
     */
    protected abstract suspend fun getDownload(document: Document): Download

    /**
     * Book name for logging.
     */
    protected abstract val bookName: String

    /**
     * Get documents.
     *
     * @param bookId the book id
     * @return the list of [Document]
     */
    protected abstract suspend fun getTargetDocumentList(bookId: Int): List<Document>

    /**
     * Get download file.
     *
     * @param bookId the book id
     * @param documentId the document id
     * @return the [File]
     */
    protected abstract fun getDownloadFile(bookId: Int, documentId: Int): File

    /**
     * True if the downloaded zip file is encrypted, otherwise false.
     */
    protected abstract val isZipEncrypted: Boolean

    /**
     * Is parallel download.
     *
     * @return true to start all document downloads at once, otherwise false to run them one by one
     */
    protected abstract fun isParallelDownload(): Boolean

    companion object
}
