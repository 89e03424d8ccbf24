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
import logging.Logger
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
 * @property resourceFileManager for encoding and deleting file.
 * @property getEnabledDocuments for counting the enabled documents.
 */
abstract class SplitDownloadManager(
    protected val context: Context,
    protected val apiManager: ApiManager,
    private val fileManager: jp.co.brimeren.kodansha.morning.weekly.manager.FileManager,
    private val directoryManager: BookFileFactory,
    private val resourceFileManager: ResourceFileManager,
    protected val getEnabledDocuments: GetEnabledDocumentsUseCase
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
                val documents = getDocuments(bookId)

                if (documents.isEmpty()) {
                    // An empty list emits 100 without calling onBookProgress or onBookFinished.
                    emit(100) // FIXME success or failure?
                } else {
                    coroutineScope {
                        val downloadList =
                            documents.map {
                                // With LAZY, a document does not start until the loop below awaits
                                // it, so downloads run one at a time in list order. DEFAULT starts
                                // them all at once within this scope.
                                async(start = if (isParallelDownload()) CoroutineStart.DEFAULT else CoroutineStart.LAZY) {
                                    download(bookId, it)
                                }
                            }

                        // Progress starts from the enabled documents not in this run. For example,
                        // 10 enabled with 4 to download gives a starting count of 6 of 10.
                        val total = getEnabledDocuments.getEnabledDocuments(bookId).first().size
                        var progress = Progress(total, total - downloadList.size)
                        Logger.info("book ${getBookName()} download started: $bookId")

                        onBookProgress(bookId, downloadList.size)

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

                        Logger.info("book ${getBookName()} download completed: $bookId")

                        // This is reached only when no document failed. Failures and cancellation
                        // report false from onCompletion instead.
                        onBookFinished(bookId, true)
                    }
                }
            }
        }.onCompletion {
            // This runs on success too, and it calls getDocuments again rather than reusing the
            // list downloaded above.
            deleteIncompleteFiles(bookId)

            if (it != null) {
                // Cancellation is not logged as an error, but it still reports the book as
                // unfinished.
                if (it !is CancellationException) {
                    Logger.error(it, "book ${getBookName()} download failed: $bookId")
                }

                onBookFinished(bookId, false)
            }
        }.asObservable()
    }

    /**
     * On book download progress.
     *
     * @param bookId the book id
     * @param total the number of documents to be downloaded
     */
    protected open suspend fun onBookProgress(bookId: Int, total: Int) {}

    /**
     * On document download start.
     *
     * @param bookId the book id
     * @param document the document
     */
    protected open suspend fun onDocumentStarted(bookId: Int, document: Document) {}

    /**
     * Save [encryptionKey].
     *
     * @param document the document.
     * @param encryptionKey the encryption key.
     */
    protected open suspend fun saveEncryptionKey(document: Document, encryptionKey: String) {}

    /**
     * On document download finish.
     *
     * @param bookId the book id
     * @param document the document
     * @param success true if document is successful download, otherwise false
     */
    protected open suspend fun onDocumentFinished(bookId: Int, document: Document, success: Boolean) {}

    /**
     * On book download finish.
     *
     * @param bookId the book id
     * @param success true if book is successful download, otherwise false
     */
    protected open suspend fun onBookFinished(bookId: Int, success: Boolean) {}

    /**
     * Download document.
     *
     * @param bookId the book id
     * @param document the document to be downloaded
     */
    open suspend fun download(bookId: Int, document: Document) {
        flow<Document> {
            val download = fetchDownload(document)
            download(bookId, document, download)
            emit(document)
        }.retryWhen { cause, attempt ->
            // Not retry if DownloadException occurred.
            cause !is DownloadException && attempt < 2 // 2 attempts for total of 3 calls
        }.onStart {
            Logger.info("document ${getBookName()} download started: ${document.id}")

            onDocumentStarted(bookId, document)
        }.onCompletion {
            if (it != null) {
                if (it !is CancellationException) {
                    Logger.error(it, "document ${getBookName()} download failed: ${document.id}")
                }
                onDocumentFinished(bookId, document, false)
            } else {
                Logger.info("document ${getBookName()} download completed: ${document.id}")
                onDocumentFinished(bookId, document, true)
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
        getDocuments(bookId).forEach {
            resourceFileManager.deleteFiles(bookId, it.id)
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
            // The key is fetched and saved before the file download, so saveEncryptionKey has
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
     * Note: This method will decrypt the zip file when [isZipFileEncrypted] is true.
     *
     * @param url the download url
     * @param encryptionKey the encryption key
     * @param zipFile the zip file
     */
    private suspend fun downloadFile(url: String, encryptionKey: String, zipFile: File) {
        val responseBody = apiManager.getDownloadResponse(url).awaitFirst()

        val flow = if (isZipFileEncrypted) {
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
        val encrypter = fetchEncrypter(signature)
        // Base64.decode throws IllegalArgumentException on malformed input, and that error goes up
        // to the retry policy.
        val base64Data = Base64.decode(encrypter.data, Base64.NO_WRAP)
        val encryptionKey = Cryptor.decryptWithPrivateKey(context, base64Data)

        saveEncryptionKey(document, encryptionKey)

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
            resourceFileManager.encode(it)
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
    protected abstract suspend fun fetchEncrypter(signature: String): Encrypter

    /**
     * Fetch download.
     *
     * @param document the document.
     * @return the [Download]
     */
    protected abstract suspend fun fetchDownload(document: Document): Download

    /**
     * Get book name for logging.
     *
     * @return the book name
     */
    protected abstract fun getBookName(): String

    /**
     * Get documents.
     *
     * @param bookId the book id
     * @return the list of [Document]
     */
    protected abstract suspend fun getDocuments(bookId: Int): List<Document>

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
    protected abstract val isZipFileEncrypted: Boolean

    /**
     * Is parallel download.
     *
     * @return true to start all document downloads at once, otherwise false to run them one by one
     */
    protected abstract fun isParallelDownload(): Boolean

    companion object
}
