package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsTracker @Inject constructor(firebase: FirebaseAnalytics) {
  private val analytics: FirebaseAnalytics = firebase

  /**
   * A null map yields an empty Bundle, so logEvent always receives a non-null Bundle.
   */
  private fun toBundle(map: Map<String, String>?): Bundle {
    if (map == null) return Bundle()
    val bundle = Bundle()
    // Every value is stored as a String entry under its map key.
    for (k in map.keys) bundle.putString(k, map.getValue(k))
    return bundle
  }

  fun logEvent(event: String, map: Map<String, String>?) {
    analytics.logEvent(event, toBundle(map))
  }

  fun setUserProperty(key: String, value: String) {
    analytics.setUserProperty(key, value)
  }

  fun setUserId(userId: String) {
    analytics.setUserId(userId)
  }
}
