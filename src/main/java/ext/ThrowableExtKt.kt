/*
 * Sends the throwable to Logger.logError as an extension call.
 */
package ext

import log.Logger

fun Throwable.log() {
    Logger.logError(this)
}
