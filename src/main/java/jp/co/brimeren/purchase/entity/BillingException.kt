/*
 * Sealed billing failures, so callers can match on every case exhaustively.
 */
package jp.co.brimeren.purchase.entity

sealed class BillingException(override val message: String) : Exception(message) {

  /**
   * Only Error carries a numeric code; the other two cases carry just a message.
   */
  data class Error(val code: Int, override val message: String) : BillingException(message)

  data class UserCanceled(override val message: String) : BillingException(message)

  data class ItemAlreadyOwned(override val message: String) : BillingException(message)
}
