package jp.co.brimeren.kodansha.morning.weekly.manager

import android.os.Build
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.security.CommonUtils
import java.util.concurrent.TimeUnit
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo

/**
 * Utility class for displaying/hiding the system bars at a suitable timing.
 */
internal class ImmersiveSystemBarController(activity: AppCompatActivity) {

    /**
     * The decor view.
     */
    private val decorView: View = activity.window.decorView

    /**
     * The window insets controller compat.
     */
    private val insetsController: WindowInsetsControllerCompat

    /**
     * The handler.
     */
    private val handler = Handler()

    /**
     * The hide runnable.
     */
    private val hideRunnable = Runnable { this.hideSystemBars() }

    /**
     * `true` while a page is loaded.
     */
    private var pageLoaded = true

    /**
     * Bars are configured once here. The listener keeps re-arming auto-hide whenever the system
     * reports the bars as shown.
     */
    init {
        // Create the window insets controller compat
        insetsController = WindowCompat.getInsetsController(
                activity.window, activity.window.decorView
        ).apply {
            // A swipe reveals the bars only temporarily; the system hides them again without any
            // call from here.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // With both flags false, status and navigation bar icons are drawn light, for a dark
            // background.
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        // Set the window insets listener
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView, this::handleWindowInsets)
    }

    /**
     * Handles the window insets.
     *
     * @param view the view.
     * @param windowInsets the window insets compat.
     * @return the window insets compat.
     */
    private fun handleWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Any inset pass that finds the bars shown restarts the 4-second hide. This covers bars
        // revealed by a swipe as well as by setSystemBarsVisible(true).
        if (areSystemBarsVisible(windowInsets)) {
            scheduleAutoHide(true)
        }
        // The view's default inset handling still runs, so this listener only observes and does
        // not replace it.
        return ViewCompat.onApplyWindowInsets(view, windowInsets)
    }

    /**
     * Apply the navigation bar window insets to the padding of the given view so that no element
     * is covered by the system bars..
     *
     * @param view A view that will receive the inset gaps as padding.
     * @param windowInsets A [WindowInsetsCompat] instance passed to listeners
     * or returned by #onApplyWindowInsets.
     * @return The consumed window insets.
     */
    private fun applyNavigationInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.navigationBars()
        )
        // Padding takes the full bar insets on every side, replacing any padding the view had.
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        // The view is visible only while the bars are visible. Returning CONSUMED keeps its
        // children from receiving these insets.
        view.visibility = if (areSystemBarsVisible(windowInsets)) View.VISIBLE else View.GONE
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Hides the system bars.
     */
    private fun hideSystemBars() {
        setSystemBarsVisible(false)
    }

    /**
     * @param windowInsets the window insets compat
     * @return `true` if the system bars are visible; `false` otherwise
     */
    private fun areSystemBarsVisible(windowInsets: WindowInsetsCompat): Boolean {

        // Below R, visibility comes from the decor view's systemUiVisibility flags instead of the
        // passed insets.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowInsets.isVisible(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.navigationBars()
            )
        } else {
            CommonUtils.hasNoFlag(decorView.systemUiVisibility)
        }
    }

    /**
     * Applies this inserts to the specified UI view.
     *
     * @param uiView UI view for applying the inserts. If the UI view needs to display content under system bars,
     * handling for that should be added to the UI view so that no components are hidden.
     */
    fun applyInsetsTo(uiView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(uiView) { v, windowInsets ->
            applyNavigationInsets(v, windowInsets)
        }
    }

    /**
     * Wait for 4 seconds before hiding the system bars.
     *
     * @param show `true` to schedule hiding the system bars; `false` to only cancel a pending hide
     */
    fun scheduleAutoHide(show: Boolean) {
        // Removing first keeps at most one hide pending, so each call pushes the hide back by the
        // full delay.
        handler.removeCallbacks(hideRunnable)
        if (show) {
            handler.postDelayed(hideRunnable, HIDE_DELAY_MILLIS)
        }
    }

    /**
     * Sets status bar and navigation bar visibility.
     * Does nothing while no page is loaded. BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE is enabled.
     *
     * @param show True if bars should be shown.
     */
    fun setSystemBarsVisible(show: Boolean) {
        // While no page is loaded this is a no-op, including when the pending auto-hide fires.
        if (!pageLoaded) return

        if (show) {
            insetsController.show(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.navigationBars()
            )
        } else {
            insetsController.hide(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.navigationBars()
            )
        }
    }

    /**
     * Toggle the system bars.
     */
    fun toggleSystemBars() {
        // Root insets are null until the decor view is attached; the toggle then does nothing.
        val windowInsets = ViewCompat.getRootWindowInsets(decorView) ?: return
        setSystemBarsVisible(!areSystemBarsVisible(windowInsets))
    }

    /**
     * Update the page info.
     *
     * @param info the page info
     */
    fun updatePageInfo(info: PageInfo?) {
        val loaded = (info != null)
        // Acts only on a change between loaded and unloaded. The flag is assigned before the call,
        // so a newly loaded page passes the guard and the bars are shown.
        if (pageLoaded != loaded) {
            pageLoaded = loaded
            setSystemBarsVisible(loaded)
        }
    }

    companion object {

        /**
         * The delay in milliseconds before the system bars are hidden.
         */
        private val HIDE_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(4)
    }
}
