/*
 * Wraps a Play Billing product ID string; both MORNING and fromProductId simply wrap the string
 * they are given.
 */
package purchase

import jp.co.brimeren.kodansha.morning.weekly.models.PaymentItem

/** Play Billing の商品 ID。*/
data class Sku(val value: String) {

    companion object {
        val MORNING = Sku(PaymentItem.SKU_MORNING)

        fun fromProductId(productId: String): Sku = Sku(productId)
    }
}
