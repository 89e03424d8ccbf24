/*
 * Declares the billing contract: a billing-error stream, a live stream of owned subscriptions, a
 * one-shot fetch, and a suspending purchase that returns the resulting records.
 */
package purchase

import android.app.Activity
import jp.co.brimeren.purchase.entity.BillingException
import kotlinx.coroutines.flow.Flow
import records.PurchaseRecord

interface PurchaseRepository {

    val errorFlow: Flow<BillingException>

    fun observePurchases(): Flow<List<PurchaseRecord>>

    suspend fun getPurchases(): List<PurchaseRecord>

    suspend fun purchaseSubscription(activity: Activity, sku: Sku): List<PurchaseRecord>
}
