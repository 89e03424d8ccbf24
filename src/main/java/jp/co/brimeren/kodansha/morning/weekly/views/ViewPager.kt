/*
 * ViewPager that tracks a select event whenever a page is selected, using its XML analytics name.
 * The page listener is attached only while the view is in a window, so events fire only when it is
 * attached.
 */
package jp.co.brimeren.kodansha.morning.weekly.views

import android.content.Context
import android.util.AttributeSet
import javax.inject.Inject
import analytics.AnalyticsEvent
import analytics.AnalyticsManager

class ViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_ViewPager(context, attrs), AnalyticsAware {

  override lateinit var analytics: String

  @Inject
  lateinit var analyticsManager: AnalyticsManager

  init {
    analytics = readAnalytics(context, attrs)
  }

  override fun readAnalytics(context: Context, attrs: AttributeSet?): String =
      AnalyticsAware.AnalyticsReader.readAnalytics(this, context, attrs)

  private val pageChangeListener = object : SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
      // Reports a 1-based page number: position 0 is sent as "1".
      val e = AnalyticsEvent(analytics, AnalyticsEvent.Action.SELECT.name.lowercase(), (position + 1).toString())
      analyticsManager.track(e)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Paired with the removal in onDetachedFromWindow, so each attach adds the listener exactly
    // once.
    addOnPageChangeListener(pageChangeListener)
  }

  override fun onDetachedFromWindow() {
    removeOnPageChangeListener(pageChangeListener)
    super.onDetachedFromWindow()
  }
}
