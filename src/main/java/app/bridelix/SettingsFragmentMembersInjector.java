/*
 * Static setters that write each of SettingsFragment's five injected manager fields; injectMembers
 * itself leaves the instance unchanged.
 */
package app.bridelix;

import dagger.MembersInjector;

import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager;
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager;
import jp.co.brimeren.kodansha.morning.weekly.manager.TopicSubscriber;
import jp.co.brimeren.kodansha.morning.weekly.story.document.DocumentManager;

import analytics.AnalyticsManager;

public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsFragment> {
    @Override
    public void injectMembers(SettingsFragment instance) {
        // Fields are set through the static methods below.
    }

    /**
     * Each setter is a direct field write with no null check, so passing null leaves the field
     * null.
     */
    public static void injectAnalyticsManager(SettingsFragment instance,
                                                AnalyticsManager analyticsManager) {
        instance.mAnalyticsManager = analyticsManager;
    }

    /**
     * The setters are independent: their order does not matter, and repeated calls overwrite.
     */
    public static void injectAndroidManager(SettingsFragment instance,
                                                AndroidManager androidManager) {
        instance.mAndroidManager = androidManager;
    }

    /**
     * This class writes the fields directly, so SettingsFragment must keep them non-private within
     * app.bridelix.
     */
    public static void injectBookManager(SettingsFragment instance,
                                                BookManager bookManager) {
        instance.mBookManager = bookManager;
    }

    /**
     * Stores the TopicSubscriber into mPushManager.
     */
    public static void injectPushManager(SettingsFragment instance,
                                                TopicSubscriber pushManager) {
        instance.mPushManager = pushManager;
    }

    public static void injectStoryDocumentManager(SettingsFragment instance,
                                                DocumentManager storyDocumentManager) {
        instance.mStoryDocumentManager = storyDocumentManager;
    }
}
