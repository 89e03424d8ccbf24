/*
 * Callbacks for a subscribe tap and for a finished billing flow.
 */
package jp.co.brimeren.kodansha.morning.weekly.billing.ui

interface SubscriptionListener {
    fun onSubscribeClick()

    fun onBillingCompleted()
}
