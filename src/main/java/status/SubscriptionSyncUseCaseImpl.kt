/*
 * Syncs the subscription remotely, but only for a web-account login.
 */
package status

import javax.inject.Inject
import jp.co.brimeren.status.repository.remote.StatusApiDataSource
import kotlinx.coroutines.flow.first

class SubscriptionSyncUseCaseImpl
@Inject
constructor(
    private val api: StatusApiDataSource,
    private val statuses: StatusUseCase
) : SubscriptionSyncUseCase {

    override suspend fun syncSubscription() {
        val loggedInFlow = statuses.isLoggedInWebAccount()
        // Takes only the first emitted state; when it is false, no API call is made.
        if (!loggedInFlow.first()) return
        api.syncSubscription()
    }
}
