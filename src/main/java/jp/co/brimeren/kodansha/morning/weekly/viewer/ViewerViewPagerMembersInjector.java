/*
 * Holds the setter for a ViewerViewPager's android field. injectMembers sets nothing, so the field
 * is filled only when injectAndroid is called.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer;

import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager;

import dagger.MembersInjector;

public final class ViewerViewPagerMembersInjector implements MembersInjector<ViewerViewPager> {
  @Override
  public void injectMembers(ViewerViewPager instance) {
    // Fields are set through the static method below.
  }

  public static void injectAndroid(ViewerViewPager instance, AndroidManager android) {
    instance.android = android;
  }
}
