package s9

import interval.IntervalStore
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences

/**
 * The interval between two subscription offers, with the time of the last one kept in the
 * preferences. The code names no interval; one offer a day is assumed.
 */
class SolicitationInterval @Inject constructor(
    private val preferences: AppPreferences
) : IntervalStore {
    override var lastCheckTime: Long
        get() = preferences.solicitationTime
        set(value) {
            preferences.solicitationTime = value
        }
    override val interval: Long = TimeUnit.DAYS.toMillis(1)
}
