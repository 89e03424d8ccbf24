package analytics

/**
 * Sends the app's analytics events and user attributes.
 */
interface AnalyticsManager {

    fun track(event: AnalyticsEvent)

    fun setUserId(userId: String)

    fun setUserProperty(property: UserProperty)
}
