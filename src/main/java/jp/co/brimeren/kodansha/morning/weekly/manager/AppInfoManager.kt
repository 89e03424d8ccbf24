/*
 * Opens the app-info list screen with a custom row layout and a tag built from login state, then
 * records a screen-show analytics event with the current orientation.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import analytics.AnalyticsManager
import jp.co.brimeren.appinfo.AppInfoListActivity
import jp.co.brimeren.appinfo.model.AppInfoHttpParams
import jp.co.brimeren.kodansha.morning.weekly.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import analytics.AnalyticsEvent
import status.StatusUseCase

@Singleton
class AppInfoManager @Inject constructor(
  private val context: Context,
  private val statusUseCase: StatusUseCase,
  private val analyticsManager: AnalyticsManager,
  private val androidManager: AndroidManager,
) {

  private fun getTag(): String {
    // runBlocking holds the calling thread until the first login-state value arrives, so
    // showAppInfo waits on it before starting the screen.
    val isLoggedIn = runBlocking { statusUseCase.isLoggedIn().first() }
    val login = if (isLoggedIn) "charging" else "no-charging"
    // Example: a logged-in user gets the tag android+charging, anyone else android+no-charging.
    return "android+$login"
  }

  fun showAppInfo() {
    AppInfoListActivity.intent(context)
      .rowLayout(R.layout.appinfo_custom_row)
      .appInfoParam(createAppInfoParams())
      .stripe(true)
      .start()

    analyticsManager.track(
      AnalyticsEvent.FACTORY.create(
        contents = AnalyticsEvent.Contents.SCREEN,
        action = AnalyticsEvent.Action.SHOW,
        orientation = androidManager.getScreenOrientation(),
      )
    )
  }

  private fun createAppInfoParams(): AppInfoHttpParams {
    return AppInfoHttpParams(getTag())
  }
}
