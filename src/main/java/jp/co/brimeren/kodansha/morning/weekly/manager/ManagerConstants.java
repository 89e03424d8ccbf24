/*
 * Shared string keys, defaults, topic names and a date pattern read by AppPreferences,
 * RemoteConfigManager and TopicSubscriber.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager;

public final class ManagerConstants {

    // PREFERENCE
    public static final String KEY_TERMS_OF_USE_CONSENT_DATE = "terms_of_use_consent_date";
    /**
     * Changing any key string strands values already stored under the old name on existing
     * installs.
     */
    public static final String KEY_TUTORIAL_COMPLETED = "tutorial_completed";
    public static final String KEY_LATEST_CHECK_TIME = "latest_check_time";
    public static final String KEY_SOLICITATION_TIME = "solicitation_time";
    public static final String KEY_LAST_VIEWER_TYPE = "last_viewer_type";
    public static final String KEY_HAISHIN_PASSWORD_EXPECTED = "haishin_password_expected";
    public static final String KEY_HAISHIN_PASSWORD_ACTUAL = "haishin_password_actual";
    public static final String KEY_BOOKSHELF_VIEW_TYPE = "bookshelf_view_type";
    public static final String KEY_AUTO_DOWNLOAD_ENABLED = "auto_download_enabled";
    public static final String KEY_AUTO_DOWNLOAD_WIFI_ONLY = "auto_download_wifi_only";
    public static final String KEY_AUTO_DOWNLOAD_DELETE_OLD = "auto_download_delete_old";
    public static final String KEY_NOTIFICATION_LATEST_MORNING = "notification_latest_morning";
    /**
     * Same text as TOPIC_PUSH_ENABLED, but this one names a stored preference, not a messaging
     * topic.
     */
    public static final String KEY_PUSH_ENABLED = "push_enabled";
    public static final String KEY_WEBP_ENABLED = "webp_enabled";
    public static final String KEY_READING_BOOK = "reading_book";
    public static final String KEY_READING_EPISODE = "reading_episode";

    /**
     * Fallbacks AppPreferences passes to getBoolean or getString when the key has no stored value.
     */
    public static final boolean PREFERENCE_DEFAULT_AUTO_DOWNLOAD_ENABLED = false;
    public static final boolean PREFERENCE_DEFAULT_AUTO_DOWNLOAD_WIFI_ONLY = false;
    public static final boolean PREFERENCE_DEFAULT_AUTO_DOWNLOAD_DELETE_OLD = false;
    public static final boolean PREFERENCE_DEFAULT_NOTIFICATION_LATEST_MORNING = true;
    public static final boolean PREFERENCE_DEFAULT_WEBP_ENABLED = true;
    public static final boolean PREFERENCE_DEFAULT_PUSH_ENABLED = true;
    public static final String PREFERENCE_DEFAULT_HAISHIN_PASSWORD_EXPECTED = "";

    // REMOTE CONFIG
    public static final String KEY_TERMS_OF_USE_UPDATED = "terms_of_use_updated";
    /**
     * Keys read from Firebase Remote Config, not from local preferences; trial_enable is read as a
     * boolean.
     */
    public static final String KEY_TUTORIAL_SETTINGS = "tutorial_settings";
    public static final String KEY_TRIAL_ENABLE = "trial_enable";

    // TOPIC
    public static final String TOPIC_ALL = "all";
    /**
     * Topic names passed to the FirebaseMessaging subscribe and unsubscribe calls in
     * TopicSubscriber.
     */
    public static final String TOPIC_PUSH_ENABLED = "push_enabled";
    public static final String TOPIC_PUSH_ENABLED_ANDROID = "push_enabled_android";

    // DATE FORMAT
    public static final String DATE_FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
}
