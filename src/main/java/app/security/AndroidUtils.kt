package app.security

import android.content.Context
import ch.a_2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.withContext
import nf.b1_2

object AndroidUtils {
    // Returns null when ad tracking is limited or the lookup fails.
    suspend fun getAdvertisingId(context: Context): String? {
        val advertisingIdInfo = try {
            // getAdvertisingIdInfo blocks and must not run on the main thread.
            withContext(b1_2.b()) {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            }
        } catch (error: Exception) {
            a_2.a.c(error)
            return null
        }
        try {
            // An exception while reading the info is handled like a failed lookup: reported, then
            // null.
            val id = advertisingIdInfo.id
            if (!advertisingIdInfo.isLimitAdTrackingEnabled) {
                return id
            }
            return null
        } catch (error: Exception) {
            a_2.a.c(error)
            return null
        }
    }
}
