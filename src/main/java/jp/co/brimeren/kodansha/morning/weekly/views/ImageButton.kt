/*
 * Image button that tracks a tap event under its XML analytics name and then forwards the click to
 * the caller's listener. Every setOnClickListener call routes clicks through an internal
 * dispatcher, which holds the caller's listener.
 */
package jp.co.brimeren.kodansha.morning.weekly.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import javax.inject.Inject
import analytics.AnalyticsEvent
import analytics.AnalyticsManager

class ImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_ImageButton(context, attrs, defStyleAttr), AnalyticsAware {

  override lateinit var analytics: String

  @Inject
  lateinit var analyticsManager: AnalyticsManager

  init {
    // There is no edit-mode check here, so the analytics attribute is required even in layout
    // preview.
    analytics = readAnalytics(context, attrs)
  }

  override fun readAnalytics(context: Context, attrs: AttributeSet?): String =
      AnalyticsAware.AnalyticsReader.readAnalytics(this, context, attrs)

  private fun dispatchClick(view: View?) {
    val e = AnalyticsEvent(analytics, AnalyticsEvent.Action.TAP.name.lowercase())
    // Tracking happens before the caller's listener runs, on every tap.
    analyticsManager.track(e)
    onClickListener?.onClick(view)
  }

  private var onClickListener: OnClickListener? = null
  private val clickDispatcher = OnClickListener { dispatchClick(it) }
  override fun setOnClickListener(listener: OnClickListener?) {
    // Passing null still leaves the dispatcher installed, so taps keep being tracked with no
    // further action.
    super.setOnClickListener(clickDispatcher)
    this.onClickListener = listener
  }
}
