/*
 * Declares the token operations the app uses: suspending refreshes of user, guest and app tokens,
 * code-based authentication, and flows for observing the web-session and app-session tokens.
 */
package app.token.usecase

import app.token.model.SessionToken
import kotlinx.coroutines.flow.Flow

interface TokenUseCase {
    suspend fun refreshUserToken()

    suspend fun refreshGuestToken()

    suspend fun refreshAppToken()

    fun observeTokenState(): Flow<SessionToken.WebSessionToken?>

    fun observeTokenError(): Flow<SessionToken.AppSessionToken?>

    suspend fun authenticateWithCode(code: String)
}
