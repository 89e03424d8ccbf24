/*
 * ProgressBar that, on API level N and above, routes every setProgress call through the animating
 * overload; earlier versions set the value directly.
 */
package jp.co.brimeren.kodansha.morning.weekly.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet

class ProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.ProgressBar(context, attrs, defStyleAttr) {

  override fun setProgress(progress: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      super.setProgress(progress, true)
    } else {
      super.setProgress(progress)
    }
  }
}
