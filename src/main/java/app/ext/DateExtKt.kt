/*
 * Date helpers that compare against the current time and format through SimpleDateFormat.
 */
package app.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

fun Date.isInFuture(): Boolean {
    return this.after(Date())
}

fun Date.isInPast(): Boolean {
    return this.before(Date())
}

fun Date.isOlderThan(duration: Long, unit: TimeUnit): Boolean {
    val durationMillis = unit.toMillis(duration)
    // The cutoff is now minus the duration. For example, 2 HOURS gives 7,200,000 ms, and the date
    // counts as older only if it lies strictly before that cutoff.
    val timestamp = Date().time - durationMillis

    return timestamp > this.time
}

internal fun Date.formatDate(): String {
    val formatter = SimpleDateFormat("yyyy/M/d", Locale.US)
    return formatter.format(this)
}

fun Date.formatDate(
    format: String = "yyyy-MM-dd HH:mm:ss",
    locale: Locale = Locale.US): String {
    val formatter = SimpleDateFormat(format, locale)
    return formatter.format(this)
}
