/*
 * Posts and cancels this app's two notifications: a general message that opens the splash screen,
 * and a download-complete notice that opens a given book in the fullscreen viewer. Both public
 * show methods take their channel id from string resources and pass it to showNotification. That
 * method builds the notification and posts it under a fixed id, so a new post of either kind
 * replaces the previous one of that kind. On Android O and later, createNotificationChannels must
 * have run first so that both channel ids exist.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.SplashActivity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * For easy management notification.
 */
@Singleton
class NotificationHelper @Inject constructor(
        private val context: Context,
        private val notificationManager: NotificationManager
) {
    /**
     * These are fixed notification ids. Each show method always reuses its own id, and
     * cancelNotifications clears both.
     */
    companion object {
        const val SPLASH_NOTIFICATION_ID = 1
        const val DOWNLOAD_COMPLETE_NOTIFICATION_ID = 2
    }

    private class NotificationOptions

    private fun createSplashIntent(context: Context): PendingIntent {

        val intent = Intent(context, SplashActivity::class.java)

        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's extras
        // instead of keeping the old ones.
        var flags = PendingIntent.FLAG_UPDATE_CURRENT

        // FLAG_IMMUTABLE exists only from API 23, so it is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }

        return PendingIntent.getActivity(context, 0, intent, flags)
    }

    private fun createFullscreenIntent(context: Context, bookId: Int): PendingIntent {

        val intent = FullscreenActivity.createIntent(context, bookId)

        var flags = PendingIntent.FLAG_UPDATE_CURRENT

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }

        return PendingIntent.getActivity(context, 0, intent, flags)
    }

    private fun showNotification(
            id: Int,
            channelId: String,
            contentIntent: PendingIntent = createSplashIntent(context),
            title: String? = null,
            text: String,
            priority: Int,
            defaults: Int,
            options: NotificationOptions? = null
    ) {
        // The default contentIntent is built only when a caller passes none, which is why the
        // general notification opens the splash screen.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.morning))
            .setContentIntent(contentIntent)
        // The title is optional; without one, only the text is shown.
        if (title != null) {
            builder.setContentTitle(title)
        }
        // The same text fills the collapsed line, the ticker and the expanded BigTextStyle, so a
        // long message still shows in full when expanded. Auto-cancel dismisses the notification
        // on tap.
        builder.setContentText(text)
            .setTicker(text)
            .setPriority(priority)
            .setDefaults(defaults)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        // Posting under an id that is already shown replaces that notification rather than adding
        // another.
        notificationManager.notify(id, builder.build())
    }

    /**
     * Cancels the splash notification and then, through also, the download notification. The
     * result is Unit.
     */
    fun cancelNotifications() = cancelNotification(SPLASH_NOTIFICATION_ID).also { cancelNotification(DOWNLOAD_COMPLETE_NOTIFICATION_ID) }

    fun createNotificationChannels() {
        // Notification channels do not exist before API 26, so nothing is created there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val channels = listOf(NotificationChannel(
            context.getString(R.string.notification_channel_general_id),
            context.getString(R.string.notification_channel_general_text),
            NotificationManager.IMPORTANCE_DEFAULT),
            NotificationChannel(
                context.getString(R.string.notification_channel_download_id),
                context.getString(R.string.notification_channel_download_text),
                NotificationManager.IMPORTANCE_DEFAULT))

        // Both channels use default importance. On API 26 and later, the channel decides sound and
        // vibration, and the defaults flags passed later do not.
        notificationManager.createNotificationChannels(channels)
    }

    fun showDownloadComplete(title: String, bookId: Int) {
        val channelId = context.getString(R.string.notification_channel_download_id)
        showNotification(DOWNLOAD_COMPLETE_NOTIFICATION_ID, channelId,
            contentIntent = createFullscreenIntent(context, bookId),
            title = title,
            text = context.getString(R.string.download_complete),
            priority = NotificationCompat.PRIORITY_DEFAULT,
            defaults = buildFlags(sound = false, vibrate = false, lights = false))
    }

    fun showGeneralNotification(message: String) {
        val channelId = context.getString(R.string.notification_channel_general_id)
        showNotification(SPLASH_NOTIFICATION_ID, channelId,
            text = message,
            priority = NotificationCompat.PRIORITY_DEFAULT,
            defaults = buildFlags(sound = true, vibrate = false, lights = true))
    }

    private fun cancelNotification(id: Int) {
        notificationManager.cancel(id)
    }

    /**
     * Combines the Notification DEFAULT_* bits. For example, sound and lights give DEFAULT_SOUND
     * or DEFAULT_LIGHTS, and all false gives 0, which means no default sound, vibration or lights.
     */
    private fun buildFlags(sound: Boolean = false, vibrate: Boolean = false, lights: Boolean = false): Int {
        var flags = 0
        if (sound) flags = flags or android.app.Notification.DEFAULT_SOUND
        if (vibrate) flags = flags or android.app.Notification.DEFAULT_VIBRATE
        if (lights) flags = flags or android.app.Notification.DEFAULT_LIGHTS
        return flags
    }
}
