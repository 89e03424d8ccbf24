/*
 * Maps between statuses table rows and Subscription models. observeSubscriptions streams the whole
 * table as models, and syncSubscription replaces its contents in one transaction.
 */
package jp.co.brimeren.status.repository.local

import androidx.room.withTransaction
import app.status.model.Subscription
import dao.StatusDao
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * StatusDBアクセス用のDataSourceクラス
 */
class StatusDatabaseDataSource @Inject constructor(
    private val database: StatusDatabase
) {

    /**
     * Read through the database on each access; statusDao() returns the same DAO every time.
     */
    private val dao: StatusDao
        get() = database.statusDao()

    fun observeSubscriptions(): Flow<List<Subscription>> {
        return dao.selectAll().map { tables -> tables.map { Subscription(course = it.course, status = it.status) } }
    }

    /**
     * Replaces the stored statuses with the given list in one transaction.
     */
    suspend fun syncSubscription(subscriptions: List<Subscription>) {
        // Inside the transaction, the delete and the insert commit together or not at all. An
        // empty list leaves the table empty.
        database.withTransaction {
            dao.deleteAll()
            dao.insertStatuses(subscriptions.map { StatusTable(course = it.course, status = it.status) })
        }
    }
}
