/*
 * Offers static setters that write an AppInfoManager and a StoryViewerViewModel straight into a
 * StoryViewerActivity's package-visible fields.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer;

import jp.co.brimeren.kodansha.morning.weekly.manager.AppInfoManager;

public final class StoryViewerActivityMembersInjector implements dagger.MembersInjector<StoryViewerActivity> {
    @Override
    public void injectMembers(StoryViewerActivity instance) {
        // Fields are set through the static methods below.
    }

    /**
     * This is a bare field write: it replaces any earlier value and stores null as given.
     */
    public static void injectAppInfoManager(StoryViewerActivity instance,
      AppInfoManager appInfoManager) {
    instance.appInfoManager = appInfoManager;
  }

    public static void injectViewModel(StoryViewerActivity instance,
      StoryViewerViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
