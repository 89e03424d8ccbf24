package jp.co.brimeren.kodansha.morning.weekly.viewer;

import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager;

import injection.MembersInjector;

public final class ViewerViewPagerMembersInjector implements MembersInjector<ViewerViewPager> {
  /**
   * Assigns the manager directly to the pager's field.
   */
  public static void injectAndroid(ViewerViewPager instance, AndroidManager android) {
    instance.android = android;
  }
}
