package app.storyviewer;

/**
 * Injection entry point that fills StoryViewerControlFragment's members.
 */
public interface StoryViewerControlFragmentInjector {
  void inject(StoryViewerControlFragment storyViewerControlFragment);
}
