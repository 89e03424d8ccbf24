/*
 * Reads the real size metrics of the default display through the window service. getRealMetrics
 * fills the DisplayMetrics object passed to it, and that object is then returned.
 */
package app.ext

import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

internal fun Context.getDisplayMetrics(): DisplayMetrics {
    val display = (getSystemService(Context.WINDOW_SERVICE)
        as WindowManager).defaultDisplay
    return DisplayMetrics().apply { fillRealMetrics(display, this) }
}

private fun fillRealMetrics(display: Display, metrics: DisplayMetrics) =
    display.getRealMetrics(metrics)
