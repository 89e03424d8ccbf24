package app.storylist;

/**
 * An injector for {@link StoryListFragment}. Used by {@link HiltBaseFragment}.
 */
public interface HiltInjector {
  /**
   * The object returned by generatedComponent must implement this, or HiltBaseFragment.inject
   * fails its cast.
   */
  void injectInto(StoryListFragment storyListFragment);
}
