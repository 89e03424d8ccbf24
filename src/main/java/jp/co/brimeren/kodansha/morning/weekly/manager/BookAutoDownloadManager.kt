/*
 * Keeps the scheduled automatic book download in line with settings and login state.
 * scheduleAutoDownload enqueues the background download when auto-download is enabled and the user
 * is logged in, and cancels it otherwise. Each branch first records a task analytics event.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import analytics.AnalyticsManager
import jp.co.brimeren.kodansha.morning.weekly.services.BookAutoDownloader
import kotlinx.coroutines.flow.first
import analytics.AnalyticsEvent
import status.StatusUseCase

@Singleton
class BookAutoDownloadManager @Inject constructor(
  private val context: Context,
  private val preferenceManager: AppPreferences,
  private val statusUseCase: StatusUseCase,
  private val analyticsManager: AnalyticsManager
) {

  private fun cancelAutoDownload() {
    analyticsManager.track(
      AnalyticsEvent.FACTORY.create(
        contents = AnalyticsEvent.Contents.TASK,
        action = AnalyticsEvent.Action.CANCEL
      )
    )
    BookAutoDownloader.cancel(context)
  }

  private fun enqueueAutoDownload() {
    analyticsManager.track(
      AnalyticsEvent.FACTORY.create(
        contents = AnalyticsEvent.Contents.TASK,
        action = AnalyticsEvent.Action.ENQUEUE
      )
    )
    // The Wi-Fi-only preference is read here, so a changed setting is passed on only when
    // scheduleAutoDownload runs again.
    BookAutoDownloader.schedule(context, preferenceManager.isAutoDownloadWifiOnly)
  }

  suspend fun scheduleAutoDownload() {
    val autoDownload = preferenceManager.isAutoDownloadEnabled
    val isLoggedIn = statusUseCase.isLoggedIn().first()
    if (autoDownload && isLoggedIn) {
      enqueueAutoDownload()
    } else {
      cancelAutoDownload()
    }
  }
}
