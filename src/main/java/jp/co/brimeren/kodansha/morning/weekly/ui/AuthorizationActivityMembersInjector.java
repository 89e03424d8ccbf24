/*
 * Fills AuthorizationActivity's mViewerManager field from a provider. injectMembers obtains the
 * value on each call and passes it to the static setter. That setter can also be called on its own
 * with a ready instance.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager;

public final class AuthorizationActivityMembersInjector implements dagger.MembersInjector<AuthorizationActivity> {
    private final javax.inject.Provider<ViewerManager> viewerManagerProvider;

    public AuthorizationActivityMembersInjector(javax.inject.Provider<ViewerManager> viewerManagerProvider) {
        this.viewerManagerProvider = viewerManagerProvider;
    }

    @Override
    public void injectMembers(AuthorizationActivity instance) {
        injectViewerManager(instance, viewerManagerProvider.get());
    }

    public static void injectViewerManager(AuthorizationActivity instance,
      ViewerManager viewerManager) {
    instance.mViewerManager = viewerManager;
  }
}
