/*
 * Button that records a tap analytics event before calling the caller's click listener. The
 * analytics name comes from XML through AnalyticsAware, and the analytics manager is injected.
 * setOnClickListener always installs an internal dispatcher and keeps the caller's listener to
 * call after tracking.
 */
package jp.co.brimeren.kodansha.morning.weekly.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import javax.inject.Inject
import analytics.AnalyticsEvent
import analytics.AnalyticsManager

class Button @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_Button(context, attrs, defStyleAttr), AnalyticsAware {
    override lateinit var analytics: String

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    init {
        // Skipped in layout preview, so the editor can render without the analytics attribute;
        // analytics stays uninitialized there.
        if (!isInEditMode) {
            analytics = readAnalytics(context, attrs)
        }
    }

    override fun readAnalytics(context: Context, attrs: AttributeSet?): String =
        AnalyticsAware.AnalyticsReader.readAnalytics(this, context, attrs)

    private fun dispatchClick(view: View?) {
        // Action is the lowercase enum name; the tracked event pairs it with this view's analytics
        // name.
        val tapEvent = AnalyticsEvent(analytics, AnalyticsEvent.Action.TAP.name.lowercase())
        analyticsManager.track(tapEvent)
        onClickListener?.onClick(view)
    }

    private var onClickListener: OnClickListener? = null
    private val clickDispatcher = OnClickListener { dispatchClick(it) }
    override fun setOnClickListener(listener: OnClickListener?) {
        // The dispatcher is registered even when listener is null, so the view becomes clickable
        // and taps are still tracked.
        super.setOnClickListener(clickDispatcher)
        this.onClickListener = listener
    }
}
