package jp.co.brimeren.kodansha.morning.weekly

/**
 * The attributes of the analytics-aware views; index 0 is app:analytics.
 */
object AnalyticsStyleable {
    @JvmField
    val AnalyticsView: IntArray = R.styleable.AnalyticsView
}
