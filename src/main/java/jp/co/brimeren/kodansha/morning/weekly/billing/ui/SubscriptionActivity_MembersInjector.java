/*
 * Writes a PurchaseRepository from a provider into a SubscriptionActivity's package-visible field.
 */
package jp.co.brimeren.kodansha.morning.weekly.billing.ui;

import javax.inject.Provider;

import dagger.MembersInjector;
import purchase.PurchaseRepository;

public final class SubscriptionActivity_MembersInjector implements MembersInjector<SubscriptionActivity> {
  private final Provider<PurchaseRepository> mPurchaseUseCaseProvider;

  public SubscriptionActivity_MembersInjector(Provider<PurchaseRepository> mPurchaseUseCaseProvider) {
    this.mPurchaseUseCaseProvider = mPurchaseUseCaseProvider;
  }

  @Override
  public void injectMembers(SubscriptionActivity instance) {
    // Fetches the repository on each call, so whether activities share one instance depends on the
    // provider's scope.
    injectMPurchaseUseCase(instance, mPurchaseUseCaseProvider.get());
  }

  public static MembersInjector<SubscriptionActivity> create(
      Provider<PurchaseRepository> mPurchaseUseCaseProvider) {
    return new SubscriptionActivity_MembersInjector(mPurchaseUseCaseProvider);
  }

  /**
   * Static, so the assignment can be made without an injector instance.
   */
  public static void injectMPurchaseUseCase(SubscriptionActivity instance,
      PurchaseRepository mPurchaseUseCase) {
    instance.mPurchaseUseCase = mPurchaseUseCase;
  }
}
