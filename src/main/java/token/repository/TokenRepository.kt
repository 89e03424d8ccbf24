/*
 * Holds the session tokens: it reads app and web tokens from the database as flows and fetches new
 * ones from the API, saving each result. Both web-token methods need the app token already stored,
 * and getOrThrow unwraps every API result before it is converted and saved.
 */
package token.repository

import app.token.api.TokenApi
import bus.BusProvider
import event.SessionExpiredEvent
import jp.co.brimeren.api.ApiException
import jp.co.brimeren.api.getOrThrow
import jp.co.brimeren.status.token.repository.local.TokenDatabaseDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.token.model.SessionToken
import javax.inject.Inject

class TokenRepository @Inject internal constructor(
    private val api: TokenApi,
    private val database: TokenDatabaseDataSource,
) {

    fun getAppToken(): Flow<SessionToken.AppSessionToken?> {
        // Each database emission maps to its first AppSessionToken, or to null when the list holds
        // none.
        return database.getTokens().map { it.filterIsInstance<SessionToken.AppSessionToken>().firstOrNull() }
    }

    fun getWebToken(): Flow<SessionToken.WebSessionToken?> {
        return database.getTokens().map { it.filterIsInstance<SessionToken.WebSessionToken>().firstOrNull() }
    }

    suspend fun refreshAppToken() {
        database.saveToken(api.fetchAppToken().getOrThrow().toAppSessionToken())
    }

    suspend fun refreshWebToken() {
        // Both tokens must already be stored, or requireNotNull throws IllegalArgumentException
        // before any API call.
        val currentWebToken = requireNotNull(getWebToken().first())
        val appToken = requireNotNull(getAppToken().first())

        try {
            val webToken = api.fetchWebToken(currentWebToken.refreshToken, appToken.accessToken).getOrThrow().toWebSessionToken()
            database.saveToken(webToken)
        } catch (e: ApiException) {
            // Error 40001 is reported as an expired session instead of being thrown
            if (e.errorCode != 40001) {
                throw e
            }
            // On this path nothing is saved and the method returns normally, so the old web token
            // stays stored.
            BusProvider.getDefault().post(SessionExpiredEvent())
        }
    }

    suspend fun clearTokens() {
        // Only the web token is deleted; any stored app token remains.
        database.deleteWebToken()
    }

    suspend fun refreshWebTokenByCode(code: String) {
        // The code is exchanged together with the stored app token's access token for a new web
        // token.
        val appToken = requireNotNull(getAppToken().first())

        val webToken = api.fetchWebTokenByCode(code, appToken.accessToken).getOrThrow().toWebSessionToken()
        database.saveToken(webToken)
    }
}
