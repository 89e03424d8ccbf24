/*
 * An error callback that passes any Throwable to Logger.error, for use as an Rx onError handler.
 */
package jp.co.brimeren.kodansha.morning.weekly.review.competition

import log.Logger

internal object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.error(error)
    }
}
