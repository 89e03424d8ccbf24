package jp.co.brimeren.kodansha.morning.weekly.ui;

import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager;

public final class AuthorizationActivityMembersInjector implements dagger.MembersInjector<AuthorizationActivity> {
    /**
     * Writes the field directly, so viewerManager must stay visible to this package.
     */
    public static void injectViewerManager(AuthorizationActivity instance,
      ViewerManager viewerManager) {
    instance.mViewerManager = viewerManager;
  }
}
