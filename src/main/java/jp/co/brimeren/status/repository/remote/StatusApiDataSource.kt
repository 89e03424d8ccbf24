/*
 * Talks to two remote APIs on the IO dispatcher. getStatuses fetches raw status items and maps
 * each one to a Subscription through convertItem. syncSubscription fetches a salt, reads the
 * current user id, and sends the MD5 of the two joined together.
 */
package jp.co.brimeren.status.repository.remote

import app.api2.KeyAndSubscriptionApi
import app.api2.StatusApi
import app.security.Md5Utils
import jp.co.brimeren.api.getOrThrow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.status.model.Subscription
import app.status.model.Subscription.Status
import app.status.model.Subscription.SubscriptionType
import usecase.GetUserIdUseCase

import javax.inject.Inject

class StatusApiDataSource @Inject constructor(
    private val api: StatusApi,
    private val sslApi: KeyAndSubscriptionApi,
    private val getUserIdUseCase: GetUserIdUseCase,
) {

    /**
     * Sends a request to the status server and return a list of retrieved statuses.
     */
    suspend fun getStatuses(): List<Subscription> = withContext(Dispatchers.IO) {
        val statuses = api.fetchStatus().getOrThrow()
        // If any single item is unknown, the whole call fails, because convertItem throws rather
        // than skipping that item.
        return@withContext statuses.data.map { convertItem(it) }
    }

    /**
     * Sends a request to the key and subscription server to sync the subscriptions.
     */
    suspend fun syncSubscription() {
        withContext(Dispatchers.IO) {
            /* Fetch crypt-key */
            val key = sslApi.fetchCryptKey("APP_KEY_PLACEHOLDER").getOrThrow()

            /* Fetch user id */
            val userId = getUserIdUseCase().first()

            /* Hash-ify and update */
            val hashed = Md5Utils.md5(userId.value + key.salt)
            sslApi.updateAppSubscription(hashed).getOrThrow()
        }
    }

    private fun convertItem(item: StatusResponse.Data): Subscription {
        return with(item) {
            Subscription(
                course = when (courseId) {
                    // Only course ids 1 and 2 are accepted; for example, course_id 3 makes error()
                    // throw an IllegalStateException.
                    1 -> SubscriptionType.MORNING
                    2 -> SubscriptionType.PREMIUM
                    else -> error("Invalid course: ${item.courseId}")
                },
                status = when (status) {
                    // Status codes 0 to 3 map in this order; any other code throws.
                    0 -> Status.FREE_TRIAL
                    1 -> Status.FREE
                    2 -> Status.PAID
                    3 -> Status.EXPIRED
                    else -> error("Invalid status: ${item.status}")
                }
            )
        }
    }
}
