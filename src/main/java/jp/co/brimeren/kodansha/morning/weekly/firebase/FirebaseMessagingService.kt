/*
 * Shows each incoming push message's notification body as a general notification.
 */
package jp.co.brimeren.kodansha.morning.weekly.firebase

import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.manager.NotificationHelper

@AndroidEntryPoint
class FirebaseMessagingService : Hilt_FirebaseMessagingService() {

  @Inject
  lateinit var notificationManager: NotificationHelper

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    // Messages without a notification part or body are ignored and show nothing.
    remoteMessage.notification?.body?.let {
      notificationManager.showGeneralNotification(it)
    }
  }
}
