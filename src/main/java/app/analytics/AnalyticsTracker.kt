/*
 * Forwards the app's analytics calls to the injected Firebase Analytics instance. Typed events and
 * user properties are flattened into event names, string parameter bundles and key/value pairs
 * first.
 */
package app.analytics

import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import analytics.UserProperty
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsTracker @Inject constructor(firebase: FirebaseAnalytics) : AnalyticsManager {
  private val analytics: FirebaseAnalytics = firebase

  /**
   * A null map gives an empty Bundle rather than null, so logEvent always passes a bundle to
   * Firebase; every entry is stored as a string parameter.
   */
  private fun toBundle(map: Map<String, String>?): Bundle {
    if (map == null) return Bundle()
    val bundle = Bundle()
    for (k in map.keys) bundle.putString(k, map.getValue(k))
    return bundle
  }

  fun logEvent(event: String, map: Map<String, String>?) {
    analytics.logEvent(event, toBundle(map))
  }

  fun setUserProperty(key: String, value: String) {
    analytics.setUserProperty(key, value)
  }

  override fun setUserId(userId: String) {
    analytics.setUserId(userId)
  }

  /**
   * The category is the event name; the action and, when present, the label are its parameters.
   */
  override fun track(event: AnalyticsEvent) {
    // For example, an event with action "open" and no label logs a single parameter,
    // {action=open}.
    val params = mutableMapOf("action" to event.action)
    event.label?.let { params["label"] = it }
    logEvent(event.category, params)
  }

  override fun setUserProperty(property: UserProperty) {
    setUserProperty(property.key, property.value)
  }
}
