/*
 * Holds the setter for a ViewerSeekBar's android field. injectMembers sets nothing, so the field
 * is filled only through injectAndroid.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.control;

import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager;

import dagger.MembersInjector;

public final class ViewerSeekBarMembersInjector implements MembersInjector<ViewerSeekBar> {
  @Override
  public void injectMembers(ViewerSeekBar instance) {
    // Fields are set through the static method below.
  }

  public static void injectAndroid(ViewerSeekBar instance, AndroidManager android) {
    instance.android = android;
  }
}
