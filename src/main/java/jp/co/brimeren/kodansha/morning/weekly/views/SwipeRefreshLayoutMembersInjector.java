/*
 * Fills the analyticsManager field of a SwipeRefreshLayout. injectMembers calls the Provider each
 * time it runs and forwards the result to the static injectAnalyticsManager. That method can also
 * be called alone with a ready instance, and the field must be reachable from this package.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import analytics.AnalyticsManager;

public final class SwipeRefreshLayoutMembersInjector implements dagger.MembersInjector<SwipeRefreshLayout> {
  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public SwipeRefreshLayoutMembersInjector(javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(SwipeRefreshLayout instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(SwipeRefreshLayout instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
