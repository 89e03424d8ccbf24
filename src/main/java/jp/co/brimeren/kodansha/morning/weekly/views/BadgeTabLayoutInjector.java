/*
 * Declares the call that Hilt_BadgeTabLayout.inject makes on its view component.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

public interface BadgeTabLayoutInjector {
  void injectBadgeTabLayout(BadgeTabLayout badgeTabLayout);
}
