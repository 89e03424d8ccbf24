package jp.co.brimeren.kodansha.morning.weekly.ui.viewer;

import imagefile.ImageManagers;

import injection.MembersInjector;

public final class ViewerFragmentMembersInjector implements MembersInjector<ViewerFragment> {
  /**
   * Assigns the image managers straight to the fragment's field without any check.
   */
  public static void injectImageManagerContainer(ViewerFragment instance,
      ImageManagers imageManagerContainer) {
    instance.imageManagerContainer = imageManagerContainer;
  }
}
