/*
 * Implements StatusUseCase by pairing token operations with a status repository. Login and logout
 * first change the session token and then refresh the status. Web-account login state comes from
 * the token stream. General login state comes from the repository's subscription flow.
 */
package status

import app.status.repository.StatusRepository
import app.token.model.SessionToken
import app.token.usecase.TokenUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StatusUseCaseImpl
@Inject
constructor(
    private val repository: StatusRepository,
    private val tokens: TokenUseCase,
) : StatusUseCase {

    override fun isLoggedInWebAccount(): Flow<Boolean> =
        LoggedInFlow(tokens.observeTokenState())

    override suspend fun loginWebAccount(code: String) {
        tokens.authenticateWithCode(code)
        // The refresh runs only after the token call returns, so it sees the new token; if
        // authentication throws, no refresh happens.
        refreshStatus()
    }

    override suspend fun logoutWebAccount() {
        tokens.refreshGuestToken()
        refreshStatus()
    }

    override suspend fun refreshStatus() {
        repository.refreshStatus()
    }

    override fun isLoggedIn(): Flow<Boolean> = repository.isSubscribed()

    /**
     * トークンの有無をログイン状態に変換するFlow
     */
    private class LoggedInFlow(
        private val source: Flow<SessionToken.WebSessionToken?>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(LoggedInFlowCollector(collector))
        }

        private class LoggedInFlowCollector<T>(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<T> {
            /**
             * Each upstream token becomes true when non-null and false when null, so clearing the
             * web token reads as logged out.
             */
            override suspend fun emit(value: T) {
                collector.emit(value != null)
            }
        }
    }
}
