/*
 * Creates WorkManager workers whose constructors need injected objects. The dependencies arrive as
 * Providers, so none is obtained until a worker is built, and each creation calls get() again.
 * createWorker matches on the requested class name; BookAutoDownloader receives its context, its
 * parameters and seven dependencies, in the order its constructor takes them.
 */
package worker

import analytics.AnalyticsManager
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.download2.BookDownloadManager
import app.usecase.GetBooksUseCase
import javax.inject.Inject
import javax.inject.Provider
import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences
import jp.co.brimeren.kodansha.morning.weekly.manager.HighQualityDownloadManager
import jp.co.brimeren.kodansha.morning.weekly.manager.NotificationHelper
import jp.co.brimeren.kodansha.morning.weekly.services.BookAutoDownloader
import usecase.DeleteCourseBooksUseCase

/**
 * Builds the app's workers with their injected dependencies; other class names are left to
 * WorkManager's default factory.
 */
class AppWorkerFactory @Inject constructor(
    private val bookDownloadManager: Provider<BookDownloadManager>,
    private val highQualityDownloadManager: Provider<HighQualityDownloadManager>,
    private val preferenceManager: Provider<AppPreferences>,
    private val notificationManager: Provider<NotificationHelper>,
    private val analyticsManager: Provider<AnalyticsManager>,
    private val getBooks: Provider<GetBooksUseCase>,
    private val deleteCourseBooks: Provider<DeleteCourseBooksUseCase>,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? = when (workerClassName) {
        // The name is taken from the class itself, so it stays in step with the worker's fully
        // qualified name, which is the form WorkManager passes in.
        BookAutoDownloader::class.java.name -> BookAutoDownloader(
            appContext,
            workerParameters,
            bookDownloadManager.get(),
            highQualityDownloadManager.get(),
            preferenceManager.get(),
            notificationManager.get(),
            analyticsManager.get(),
            getBooks.get(),
            deleteCourseBooks.get(),
        )
        else -> null
    }
}
