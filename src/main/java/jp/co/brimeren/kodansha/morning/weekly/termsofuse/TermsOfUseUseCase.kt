/*
 * Checks whether the stored consent is still current against the remote terms-update date, and
 * stores the current time as a new consent.
 */
package jp.co.brimeren.kodansha.morning.weekly.termsofuse

import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences
import jp.co.brimeren.kodansha.morning.weekly.manager.RemoteConfigManager
import kotlinx.coroutines.rx2.await
import java.util.Date
import javax.inject.Inject

/**
 * 利用規約の同意状態を扱うユースケース
 */
class TermsOfUseUseCase @Inject constructor(
    private val preferences: AppPreferences,
    private val remoteConfigs: RemoteConfigManager
) {
    suspend fun isConsented(): Boolean {
        // Without a stored date, this returns false before any remote lookup. The comparison is
        // strict, so consent given at exactly the update time counts as not consented.
        val consentDate = preferences.getTermsOfUseConsentDate() ?: return false
        val termsOfUseUpdated = remoteConfigs.observeTermsOfUseUpdated().await()
        return consentDate.after(termsOfUseUpdated)
    }

    fun recordConsent() {
        preferences.setTermsOfUseConsentDate(Date())
    }
}
