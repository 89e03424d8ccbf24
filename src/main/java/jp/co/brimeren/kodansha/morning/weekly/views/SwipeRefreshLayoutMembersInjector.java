package jp.co.brimeren.kodansha.morning.weekly.views;

import analytics.AnalyticsManager;

public final class SwipeRefreshLayoutMembersInjector implements dagger.MembersInjector<SwipeRefreshLayout> {
  /**
   * The field is written directly, so analyticsManager in SwipeRefreshLayout cannot be private.
   */
  public static void injectAnalyticsManager(SwipeRefreshLayout instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
