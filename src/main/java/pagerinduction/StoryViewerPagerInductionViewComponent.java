package pagerinduction;

import jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.item.action.StoryViewerPagerInductionView;

/**
 * Injection entry point that fills StoryViewerPagerInductionView's members.
 */
public interface StoryViewerPagerInductionViewComponent {
  void inject(StoryViewerPagerInductionView storyViewerPagerInductionView);
}
