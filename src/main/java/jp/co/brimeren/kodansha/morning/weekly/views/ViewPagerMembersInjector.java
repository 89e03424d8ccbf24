/*
 * Sets the analyticsManager field of a ViewPager. injectMembers asks the Provider for a value on
 * each call and passes it to the static injectAnalyticsManager. That method assigns the field
 * directly, so the field must be visible from this package.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import analytics.AnalyticsManager;

public final class ViewPagerMembersInjector implements dagger.MembersInjector<ViewPager> {
  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public ViewPagerMembersInjector(javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(ViewPager instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(ViewPager instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
