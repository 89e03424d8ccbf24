/*
 * Declares the call that injects a SubscriptionActivity's fields from its component.
 */
package jp.co.brimeren.kodansha.morning.weekly.billing.ui;

public interface SubscriptionActivity_GeneratedInjector {
  void injectSubscriptionActivity(SubscriptionActivity subscriptionActivity);
}
