/*
 * SwipeRefreshLayout that tracks a swipe-refresh event under its XML analytics name each time a
 * refresh fires, then calls the caller's listener. setOnRefreshListener always installs an
 * internal listener and stores the caller's listener for forwarding.
 */
package jp.co.brimeren.kodansha.morning.weekly.views

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import javax.inject.Inject
import analytics.AnalyticsEvent
import analytics.AnalyticsManager

class SwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_SwipeRefreshLayout(context, attrs), AnalyticsAware {
    override lateinit var analytics: String

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    init {
        // There is no edit-mode check, so construction without the analytics attribute throws.
        analytics = readAnalytics(context, attrs)
    }

    override fun readAnalytics(context: Context, attrs: AttributeSet?): String =
        AnalyticsAware.AnalyticsReader.readAnalytics(this, context, attrs)

    private fun dispatchRefresh() {
        // The event is tracked before the caller's listener runs, so it is recorded even when no
        // listener is set.
        val e = AnalyticsEvent(analytics, AnalyticsEvent.Action.SWIPE_REFRESH.name.lowercase())
        analyticsManager.track(e)
        onRefreshListener?.onRefresh()
    }

    private var onRefreshListener: OnRefreshListener? = null
    private val internalRefreshListener = OnRefreshListener { dispatchRefresh() }
    override fun setOnRefreshListener(listener: OnRefreshListener?) {
        // The internal listener stays registered even for a null argument, so refreshes are still
        // tracked.
        super.setOnRefreshListener(internalRefreshListener)
        this.onRefreshListener = listener
    }
}
