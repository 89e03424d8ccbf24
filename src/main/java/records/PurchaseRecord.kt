package records

import java.util.Date
import org.json.JSONObject
import purchase.Sku

/** 購入済みのサブスクリプション。*/
data class PurchaseRecord(
    val sku: Sku,
    val orderId: String?,
    val purchaseToken: String,
    val signature: String,
    val purchaseData: JSONObject,
    val purchaseTime: Date,
)
