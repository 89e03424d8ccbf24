/*
 * Logs the throwable through Timber at warning level.
 */
package util

import timber.log.Timber

/** ログに警告として残します。*/
fun Throwable.reportAsWarning() {
    Timber.w(this)
}
