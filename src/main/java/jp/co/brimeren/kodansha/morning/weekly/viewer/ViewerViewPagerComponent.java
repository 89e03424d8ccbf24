/*
 * Declares the entry point that injects a ViewerViewPager's members.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer;

public interface ViewerViewPagerComponent {
  void inject(ViewerViewPager viewerViewPager);
}
