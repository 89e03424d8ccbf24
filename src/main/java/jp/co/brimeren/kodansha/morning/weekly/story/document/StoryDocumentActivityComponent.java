/*
 * Declares the one inject entry point that fills a StoryDocumentActivity's fields.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document;

public interface StoryDocumentActivityComponent {
    void inject(StoryDocumentActivity StoryDocumentActivity);
}
