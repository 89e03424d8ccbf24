/*
 * Exposes whether the MORNING subscription is active, reading only the local database, and
 * refreshes that database from the API. isSubscribed wraps the database's subscription stream in a
 * cold flow that picks one entry from each emitted list, so remote statuses reach it here only
 * through refreshStatus.
 */
package app.status.repository

import app.status.model.Subscription
import app.status.model.Subscription.SubscriptionType
import javax.inject.Inject
import jp.co.brimeren.status.repository.local.StatusDatabaseDataSource
import jp.co.brimeren.status.repository.remote.StatusApiDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

/**
 * 購読ステータスを管理するリポジトリ
 */
class StatusRepository @Inject constructor(
    private val api: StatusApiDataSource,
    private val database: StatusDatabaseDataSource
) {

    fun isSubscribed(): Flow<Boolean> {
        val flow = object : Flow<Boolean?> {
            override suspend fun collect(collector: FlowCollector<Boolean?>) {
                database.observeSubscriptions().collect(object : FlowCollector<List<Subscription>> {
                    override suspend fun emit(value: List<Subscription>) {
                        val subscription = value.find { it.course == SubscriptionType.MORNING }
                        // A list without a MORNING entry yields null, which filterNotNull drops,
                        // so collectors get no value at all rather than false.
                        collector.emit(subscription?.isActive)
                    }
                })
            }
        }
        return flow.filterNotNull()
    }

    suspend fun refreshStatus() {
        val statuses = api.getStatuses()
        database.syncSubscription(statuses)
    }

}
