/*
 * Hook that the fragment's generated component is cast to when injecting StoryViewerPagerFragment.
 */
package app.model.story;

public interface ComponentInjector {
  void injectStoryViewerPagerFragment(StoryViewerPagerFragment storyViewerPagerFragment);
}
