/*
 * Parses and formats dates with a new SimpleDateFormat on each call, fixed to Locale.US so that
 * digits and names don't follow the device locale.
 */
package ext

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("SimpleDateFormat")
fun String.parseDate(format: String): Date {
    return requireNotNull(SimpleDateFormat(format, Locale.US).parse(this))
}

@SuppressLint("SimpleDateFormat")
fun Date.formatDate(format: String): String {
    return requireNotNull(SimpleDateFormat(format, Locale.US).format(this))
}
