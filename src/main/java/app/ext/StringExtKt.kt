/*
 * Parses strings into a Date, using the pattern yyyy-MM-dd HH:mm:ss in Locale.US, or into a Uri.
 */
package app.ext

import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun String.parseDate(): Date {
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    return formatter.parse(this)
}

internal fun String.parseUri(): Uri {
    return Uri.parse(this)
}
