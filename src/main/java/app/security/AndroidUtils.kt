/*
 * Fetches the Google Play advertising ID off the main thread, logging any failure through Timber.
 */
package app.security

import android.content.Context
import timber.log.Timber
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

object AndroidUtils {
    // Returns null when ad tracking is limited or the lookup fails.
    suspend fun getAdvertisingId(context: Context): String? {
        val advertisingIdInfo = try {
            // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs on the
            // IO dispatcher.
            withContext(Dispatchers.IO) {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            }
        } catch (error: Exception) {
            Timber.e(error)
            return null
        }
        // Reading the info fields has its own guard, so an exception there is also logged and
        // turned into null.
        try {
            val id = advertisingIdInfo.id
            if (!advertisingIdInfo.isLimitAdTrackingEnabled) {
                return id
            }
            return null
        } catch (error: Exception) {
            Timber.e(error)
            return null
        }
    }
}
