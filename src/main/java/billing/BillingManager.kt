/*
 * Wraps the Play Billing client as a PurchaseRepository for subscriptions: on creation it connects
 * and loads owned purchases, then keeps the latest list in a state flow. Results of a purchase
 * flow arrive through the client listener, wait in an unbounded channel and are taken by
 * purchaseSubscription after it launches the flow. Failed responses become BillingException values
 * emitted on errorFlow rather than thrown, except during connection setup, where they end the
 * startup coroutine and its handler emits them.
 */
package billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import coroutine.launchCatching
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.purchase.entity.BillingException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import purchase.PurchaseRepository
import purchase.Sku
import records.PurchaseRecord
import util.reportAsWarning

@Singleton
class BillingManager @Inject constructor(
    private val context: Context,
    private val scope: CoroutineScope,
) : PurchaseRepository {
    /**
     * Latest known subscription list; getPurchases always overwrites it, purchaseSubscription only
     * with a non-empty result.
     */
    private val purchasesStore = MutableStateFlow<List<PurchaseRecord>>(emptyList())
    /**
     * Both event flows have no replay or buffer, so emit waits for current collectors and a value
     * emitted while nobody collects is dropped.
     */
    private val purchaseEvents = MutableSharedFlow<List<PurchaseRecord>>()
    private val errorEvents = MutableSharedFlow<BillingException>()

    /**
     * Unbounded, so the listener's trySend never fails for lack of room; each result waits here
     * until a purchaseSubscription call receives it.
     */
    private val purchaseUpdates = Channel<PurchasesResult>(Channel.UNLIMITED)

    /**
     * Turns a null purchase list into an empty one before queueing, so later mapping never sees
     * null.
     */
    private val billingClient = BillingClient.newBuilder(context)
            .setListener { result, list ->
                purchaseUpdates.trySend(PurchasesResult(result, list ?: emptyList()))
            }.enablePendingPurchases().build()

    /** サブスクリプションの有効情報。*/
    val purchases = purchasesStore.asStateFlow()

    /** 購入時にイベントが通知されます。*/
    override fun observePurchases() = purchaseEvents.asSharedFlow()

    /** エラー発生時にイベントが通知されます。*/
    override val errorFlow = errorEvents.asSharedFlow()

    init {
        // BillingException failures go to errorFlow so collectors see startup errors; any other
        // throwable is only reported as a warning.
        scope.launchCatching({
            if (it is BillingException) {
                errorEvents.emit(it)
            } else {
                it.reportAsWarning()
            }
        }) {
            // getPurchases runs only after startConnection resumes normally, so a failed setup
            // skips the initial purchase load.
            startConnection()
            getPurchases()
        }
    }

    // Purchase → PurchaseRecord 変換
    private fun toPurchaseRecord(purchase: Purchase): PurchaseRecord {
        // Only the first product id becomes the sku; the raw JSON is parsed again and the
        // millisecond purchase time becomes a Date.
        return PurchaseRecord(
            sku = Sku.fromProductId(purchase.products[0]),
            orderId = purchase.orderId,
            purchaseToken = purchase.purchaseToken,
            signature = purchase.signature,
            purchaseData = JSONObject(purchase.originalJson),
            purchaseTime = Date(purchase.purchaseTime),
        )
    }

    /**
     * Null means success, so callers treat non-null as failure; for example USER_CANCELED maps to
     * UserCanceled, and a code without its own case maps to Error carrying the numeric code.
     */
    private fun toBillingException(billingResult: BillingResult): BillingException? {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            return null
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            return BillingException.UserCanceled(billingResult.debugMessage)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            return BillingException.ItemAlreadyOwned(billingResult.debugMessage)
        } else {
            return BillingException.Error(billingResult.responseCode, billingResult.debugMessage)
        }
    }

    /**
     * A failure is emitted but not thrown, so the caller still continues with whatever list came
     * back, empty when it is null.
     */
    private suspend fun handleProductDetailsResult(result: ProductDetailsResult): List<ProductDetails> {
        val exception = toBillingException(result.billingResult)
        if (exception != null) {
            errorEvents.emit(exception)
        }
        return result.productDetailsList.orEmpty()
    }

    /**
     * Same non-throwing pattern; every returned purchase is converted, so the list may be empty
     * after an error.
     */
    private suspend fun handlePurchasesResult(result: PurchasesResult): List<PurchaseRecord> {
        val exception = toBillingException(result.billingResult)
        if (exception != null) {
            errorEvents.emit(exception)
        }
        return result.purchasesList.map(::toPurchaseRecord)
    }

    /** Play Billing Client への接続。*/
    private suspend fun startConnection(retry: Int = 0) {
        // Suspends until setup reports back: OK resumes normally, any other result resumes with
        // the matching BillingException.
        return suspendCancellableCoroutine { cont ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val exception = toBillingException(billingResult)
                    if (exception != null) {
                        cont.resumeWithException(exception)
                    } else {
                        cont.resume(Unit)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnect while the state is anything other than DISCONNECTED resumes the
                    // waiting caller normally if it is still active.
                    val status = billingClient.connectionState
                    if (status != BillingClient.ConnectionState.DISCONNECTED) {
                        if (cont.isActive) cont.resume(Unit)
                        return
                    }

                    // Each disconnect starts a fresh attempt with retry raised by one; from 0,
                    // attempts run with 1, 2 and 3, and a disconnect at 3 raises the failure.
                    if (retry < 3) {
                        scope.launchCatching { startConnection(retry + 1) }
                    } else {
                        val e = RuntimeException("Billing Service can not started.")
                        // If the continuation already finished, the error has no caller to reach
                        // and is only reported.
                        if (cont.isActive) {
                            cont.resumeWithException(e)
                        } else {
                            e.reportAsWarning()
                        }
                    }
                }
            })
            // Cancelling the suspended caller ends the client connection.
            cont.invokeOnCancellation {
                billingClient.endConnection()
            }
        }
    }

    /** サブスクリプションを購入します。*/
    override suspend fun purchaseSubscription(activity: Activity, sku: Sku): List<PurchaseRecord> {
        // The sku is looked up as a subscription; with no details or no offer the call returns an
        // empty list without launching a flow.
        val productParams = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku.value)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        val queryParams = QueryProductDetailsParams.newBuilder()
                .setProductList(listOf(productParams))
                .build()

        // 商品の問い合わせ（オファーの選択）
        val details = billingClient.queryProductDetails(queryParams)
                .let { handleProductDetailsResult(it) }
        val productDetails = details.firstOrNull()
                ?: return emptyList()
        // Only the first offer's token is used.
        val offerToken = productDetails.subscriptionOfferDetails
                ?.getOrNull(0)
                ?.offerToken
                ?: return emptyList()

        // 購入処理
        val productDetailsParamsList = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken) /* subscriptions only */
                .build()
        val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParamsList))
                .build()

        // 結果は Channel を介して受け取る。
        billingClient.launchBillingFlow(activity, flowParams)
        // Suspends until the listener queues the next result; a non-OK result is emitted on
        // errorFlow and the returned list holds whatever purchases came with it.
        return purchaseUpdates.receive()
                .let { handlePurchasesResult(it) }
                .also {
                    // Empty results, such as from a cancel or an error, leave the stored purchases
                    // and observePurchases untouched.
                    if (it.isNotEmpty()) {
                        purchasesStore.value = it
                        purchaseEvents.emit(it)
                    }
                }
    }

    /** 購入済みのサブスクリプションを取得します。*/
    override suspend fun getPurchases(): List<PurchaseRecord> {
        val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        // The store is replaced even by an empty list, so an empty result, including one after an
        // error, clears the stored purchases.
        return billingClient.queryPurchasesAsync(params)
                .let { handlePurchasesResult(it) }
                .also {
                    purchasesStore.value = it
                }
    }
}
