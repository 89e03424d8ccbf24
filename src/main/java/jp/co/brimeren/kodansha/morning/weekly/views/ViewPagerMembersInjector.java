package jp.co.brimeren.kodansha.morning.weekly.views;

import analytics.AnalyticsManager;

public final class ViewPagerMembersInjector implements dagger.MembersInjector<ViewPager> {
  /**
   * The field is written directly, so analyticsManager in ViewPager cannot be private.
   */
  public static void injectAnalyticsManager(ViewPager instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
