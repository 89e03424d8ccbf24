/*
 * Compares typed text with the expected haishin password stored in preferences and, on a match,
 * saves it as the actual one. observeReady reports ready immediately.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import io.reactivex.Single
import javax.inject.Inject

class PreferenceInputManager @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager,
    private val preferenceManager: AppPreferences,
) {
    fun observeReady(): Single<Boolean> {
        return Single.just(true)
    }

    fun clearIfMatches(
        inputText: String,
    ): Boolean {
        // Empty input always yields false and stores nothing.
        val includePreloadBook = inputText.isNotEmpty() &&
            preferenceManager.haishinPasswordExpected == inputText
        if (includePreloadBook) {
            preferenceManager.setHaishinPasswordActual(preferenceManager.haishinPasswordExpected)
        }
        return includePreloadBook
    }
}
