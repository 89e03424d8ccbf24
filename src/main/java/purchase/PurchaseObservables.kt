package purchase

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.Single
import jp.co.brimeren.purchase.entity.BillingException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle
import records.PurchaseRecord

/**
 * PurchaseRepository for the Java screens. Everything runs and is delivered on the main thread,
 * where the billing flow must be launched.
 */
object PurchaseObservables {

    @JvmStatic
    fun observePurchases(repository: PurchaseRepository): Observable<List<PurchaseRecord>> =
        repository.observePurchases().asObservable(Dispatchers.Main)

    @JvmStatic
    fun observePurchaseErrors(repository: PurchaseRepository): Observable<BillingException> =
        repository.errorFlow.asObservable(Dispatchers.Main)

    /** startPurchase ignores its SKU id: this buys the MORNING course. */
    @JvmStatic
    fun purchase(repository: PurchaseRepository, activity: Activity): Single<List<PurchaseRecord>> =
        rxSingle(Dispatchers.Main) { repository.purchaseSubscription(activity, Sku.MORNING) }

    @JvmStatic
    fun restorePurchases(repository: PurchaseRepository): Single<List<PurchaseRecord>> =
        rxSingle(Dispatchers.Main) { repository.getPurchases() }
}
