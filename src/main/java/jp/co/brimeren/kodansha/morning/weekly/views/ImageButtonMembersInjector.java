/*
 * Writes the analyticsManager field of an ImageButton. injectMembers takes a value from the
 * Provider on each call and passes it to the static injectAnalyticsManager. That method assigns
 * the field directly and so relies on the field being visible within this package.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import analytics.AnalyticsManager;

public final class ImageButtonMembersInjector implements dagger.MembersInjector<ImageButton> {
  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public ImageButtonMembersInjector(javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(ImageButton instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(ImageButton instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
