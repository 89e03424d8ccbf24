/*
 * Sets the analyticsManager field of a Button. injectMembers asks the Provider for a value on
 * every call and hands it to the static injectAnalyticsManager. That setter writes the field
 * directly, so the field must be visible within this package.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import analytics.AnalyticsManager;

public final class ButtonMembersInjector implements dagger.MembersInjector<Button> {
  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public ButtonMembersInjector(javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(Button instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(Button instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
