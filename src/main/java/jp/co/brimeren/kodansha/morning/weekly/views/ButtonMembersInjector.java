package jp.co.brimeren.kodansha.morning.weekly.views;

import analytics.AnalyticsManager;

public final class ButtonMembersInjector implements dagger.MembersInjector<Button> {
  /**
   * The field is written directly, so analyticsManager in Button cannot be private.
   */
  public static void injectAnalyticsManager(Button instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
