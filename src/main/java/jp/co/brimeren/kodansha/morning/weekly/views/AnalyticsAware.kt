/*
 * Gives a view a required analytics name read from its XML attributes. Implementers route
 * readAnalytics through AnalyticsReader, which resolves the AnalyticsView styleable against the
 * theme and fails when the attributes or the value are missing.
 */
package jp.co.brimeren.kodansha.morning.weekly.views

import android.content.Context
import android.util.AttributeSet
import jp.co.brimeren.kodansha.morning.weekly.AnalyticsStyleable

interface AnalyticsAware {
    var analytics: String

    fun readAnalytics(context: Context, attrs: AttributeSet?): String

    object AnalyticsReader {
        fun readAnalytics(view: AnalyticsAware, context: Context, attrs: AttributeSet?): String {
            // A view built from code with no attribute set throws here, so these views must be
            // inflated from XML.
            attrs ?: throw IllegalArgumentException("attrs is require")
            val a = context.theme.obtainStyledAttributes(
                    attrs,
                    AnalyticsStyleable.AnalyticsView,
                    0, 0)
            // index of the analytics attribute within AnalyticsView
            val analytics: String? = a.getString(0)
            // Recycled before the null check, so the TypedArray is released even when the
            // requirement below throws.
            a.recycle()
            return requireNotNull(analytics) { "analytics is require" }
        }
    }
}
