/*
 * Wraps the application context for three lookups: a named external directory, the current screen
 * orientation and formatted string resources.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import android.content.Context
import android.content.res.Configuration
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import app.screen.Orientation
import app.binding.adapters.FileUtils

@Singleton
class AndroidManager @Inject constructor(
  private val context: Context,
) {

  fun getDirectory(dirName: String): File {
    return FileUtils.getExternalDirectory(context, dirName)
  }

  fun getScreenOrientation(): Orientation {
    // Any orientation other than landscape, including an undefined one, is reported as portrait.
    return when (context.resources.configuration.orientation) {
      Configuration.ORIENTATION_LANDSCAPE -> Orientation.LANDSCAPE
      Configuration.ORIENTATION_PORTRAIT -> Orientation.PORTRAIT
      else -> Orientation.PORTRAIT
    }
  }

  fun getString(resId: Int, vararg formatArgs: Any): String {
    return context.getString(resId, *formatArgs)
  }
}
