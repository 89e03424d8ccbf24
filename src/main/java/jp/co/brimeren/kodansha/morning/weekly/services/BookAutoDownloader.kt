/*
 * A periodic WorkManager job that gets books from GetBooksUseCase and, for each one in list order,
 * downloads it, optionally deletes older books of its course, and shows a completion notification.
 * doWork handles books one at a time. Any exception stops the loop and asks WorkManager to retry,
 * and cancellation is passed through unchanged. schedule enqueues the job as unique work under a
 * single tag, and cancel removes it by that same tag.
 */
package jp.co.brimeren.kodansha.morning.weekly.services

import analytics.AnalyticsManager
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.download2.BookDownloadManager
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences
import jp.co.brimeren.kodansha.morning.weekly.manager.HighQualityDownloadManager
import jp.co.brimeren.kodansha.morning.weekly.manager.NotificationHelper
import kotlinx.coroutines.rx2.await
import log.Logger
import analytics.AnalyticsEvent
import usecase.DeleteCourseBooksUseCase
import app.usecase.GetBooksUseCase

class BookAutoDownloader(
    context: Context,
    params: WorkerParameters,
    private val bookDownloadManager: BookDownloadManager,
    private val highQualityDownloadManager: HighQualityDownloadManager,
    private val preferenceManager: AppPreferences,
    private val notificationManager: NotificationHelper,
    private val analyticsManager: AnalyticsManager,
    private val getLatestBooksIfNotExists: GetBooksUseCase,
    private val deleteCourseBooksExceptLatest: DeleteCourseBooksUseCase
) : CoroutineWorker(context, params) {

    private suspend fun downloadBook(bookId: Int) {
        // ignoreElements().await() suspends until the download stream completes, discards progress
        // items and throws if the stream errors.
        bookDownloadManager.downloadBook(bookId, true).ignoreElements().await()

        // The high-quality pass starts only after the standard download completes, so a failure
        // there skips it.
        highQualityDownloadManager.download(bookId).ignoreElements().await()
    }

    private fun notifyBookDownloaded(book: Book) {
        notificationManager.showDownloadComplete(book.title, book.id)
    }

    private suspend fun deleteOldCourseBooks(downloadedBook: Book) {
        if (!preferenceManager.isAutoDownloadDeleteOld) {
            // Do nothing if auto delete is turned off.
            return
        }

        deleteCourseBooksExceptLatest.execute(downloadedBook.courseId)
    }

    override suspend fun doWork(): Result {
        try {
            analyticsManager.track(
                AnalyticsEvent.create(AnalyticsEvent.Contents.TASK, AnalyticsEvent.Action.START)
            )

            // Each book is downloaded before older course books are deleted and before the user is
            // notified, so a failed download leaves the older books in place.
            getLatestBooksIfNotExists.getBooks()
                .forEach { book ->
                    analyticsManager.track(
                        AnalyticsEvent.create(
                            AnalyticsEvent.Contents.BOOK,
                            AnalyticsEvent.Action.START
                        )
                    )

                    downloadBook(book.id)
                    deleteOldCourseBooks(book)
                    notifyBookDownloaded(book)
                }

            return Result.success()
        } catch (e: Exception) {
            // Cancellation is rethrown so WorkManager can stop the worker, because catching it
            // would turn a stop into a retry.
            if (e is CancellationException) throw e

            Logger.error(e)
            analyticsManager.track(
                AnalyticsEvent.create(AnalyticsEvent.Contents.TASK, AnalyticsEvent.Action.ERROR)
            )

            // A retry asks WorkManager to run the whole job again later with backoff, instead of
            // waiting for the next period.
            return Result.retry()
        }
    }

    companion object {

        private const val WORK_TAG = "AutoDownload"

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_TAG)
        }

        fun schedule(context: Context, wifiOnly: Boolean) {
            // UNMETERED restricts the work to unmetered networks such as Wi-Fi, while CONNECTED
            // accepts any connection.
            val networkType = if (wifiOnly) { NetworkType.UNMETERED } else { NetworkType.CONNECTED }
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(networkType)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .build()

            // The job repeats every 3 hours with a 1-hour flex window, so each run may start
            // within the last hour of its period once the constraints are met.
            val request = PeriodicWorkRequest.Builder(
                BookAutoDownloader::class.java,
                3,
                TimeUnit.HOURS,
                1,
                TimeUnit.HOURS
            )
                .setConstraints(constraints)
                .build()

            // KEEP leaves an already scheduled job untouched, so calling schedule again with a
            // different wifiOnly does not change its constraints unless cancel runs first.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_TAG, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }

}
