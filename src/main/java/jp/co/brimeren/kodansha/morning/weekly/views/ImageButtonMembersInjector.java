package jp.co.brimeren.kodansha.morning.weekly.views;

import analytics.AnalyticsManager;

public final class ImageButtonMembersInjector implements dagger.MembersInjector<ImageButton> {
  /**
   * The field is written directly, so analyticsManager in ImageButton cannot be private.
   */
  public static void injectAnalyticsManager(ImageButton instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
