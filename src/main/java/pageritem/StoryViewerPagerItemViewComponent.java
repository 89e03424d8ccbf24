package pageritem;

import jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.item.StoryViewerPagerItemView;

/**
 * Injection entry point that fills StoryViewerPagerItemView's members.
 */
public interface StoryViewerPagerItemViewComponent {
  void inject(StoryViewerPagerItemView storyViewerPagerItemView);
}
