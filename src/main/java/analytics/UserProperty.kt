package analytics

/**
 * A user attribute, sent under [key] with the text [value].
 */
sealed class UserProperty(val key: String, val value: String) {

    class TrackingConsent(consent: Boolean) : UserProperty("tracking_consent", consent.toString())
}
