/*
 * Sets StoryViewerPagerFragment's viewModel field through the static injectViewModel;
 * injectMembers itself assigns nothing, so callers must use the static method.
 */
package app.model.story;

import dagger.MembersInjector;

import jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.StoryViewerPagerViewModel;

public final class ViewModelMembersInjector implements MembersInjector<StoryViewerPagerFragment> {
  @Override
  public void injectMembers(StoryViewerPagerFragment instance) {
    // Fields are set through the static method below.
  }

  public static void injectViewModel(StoryViewerPagerFragment instance,
      StoryViewerPagerViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
