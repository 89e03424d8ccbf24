/*
 * Declares the inject entry point through which a StoryViewerActivity receives its fields.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer;

public interface StoryViewerActivityComponent {
    void inject(StoryViewerActivity StoryViewerActivity);
}
