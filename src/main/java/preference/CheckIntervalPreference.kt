package preference

import interval.IntervalStore
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences

/**
 * The interval of the latest-book check, with its last time kept in the preferences.
 */
class CheckIntervalPreference @Inject constructor(
    private val preferences: AppPreferences
) : IntervalStore {

    override var lastCheckTime: Long
        get() = preferences.latestCheckTime
        set(value) {
            preferences.latestCheckTime = value
        }

    override val interval: Long = TimeUnit.MINUTES.toMillis(10)
}
