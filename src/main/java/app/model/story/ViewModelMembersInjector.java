package app.model.story;

import injection.MembersInjector;

import jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.StoryViewerPagerViewModel;

public final class ViewModelMembersInjector implements MembersInjector<StoryViewerPagerFragment> {
  public static void injectViewModel(StoryViewerPagerFragment instance,
      StoryViewerPagerViewModel viewModel) {
    // Plain field assignment that overwrites any earlier value and does not check for null.
    instance.viewModel = viewModel;
  }
}
