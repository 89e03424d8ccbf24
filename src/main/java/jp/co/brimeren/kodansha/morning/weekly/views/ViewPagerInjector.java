/*
 * Declares the call that Hilt_ViewPager.inject makes on its view component.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

public interface ViewPagerInjector {
  void injectViewPager(ViewPager viewPager);
}
