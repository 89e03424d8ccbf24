/*
 * Declares one suspending operation for syncing the subscription.
 */
package status

interface SubscriptionSyncUseCase {
    suspend fun syncSubscription()
}
