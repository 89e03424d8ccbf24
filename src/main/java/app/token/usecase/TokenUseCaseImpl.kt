/*
 * Implements TokenUseCase by handing each call straight to an injected TokenRepository, with no
 * state or logic of its own.
 */
package app.token.usecase

import javax.inject.Inject
import token.repository.TokenRepository

class TokenUseCaseImpl @Inject constructor(private val repository: TokenRepository) :
    TokenUseCase {

    override suspend fun refreshUserToken() {
        repository.refreshWebToken()
    }

    /**
     * A guest token is obtained here only by clearing all stored tokens; nothing is fetched.
     */
    override suspend fun refreshGuestToken() {
        repository.clearTokens()
    }

    override suspend fun refreshAppToken() {
        repository.refreshAppToken()
    }

    override fun observeTokenState() = repository.getWebToken()

    /**
     * Emits the repository's app-session token flow, not an error type.
     */
    override fun observeTokenError() = repository.getAppToken()

    override suspend fun authenticateWithCode(code: String) {
        repository.refreshWebTokenByCode(code)
    }
}
