/*
 * Wraps the app's default SharedPreferences with typed getters and setters for the keys in
 * ManagerConstants, plus generic int, long and boolean accessors for any key. The constructor
 * loads defaults from R.xml.preferences and registers a change listener; each reported change
 * reaches onPreferenceChanged, which pushes the changed key into valueSubject, so observers of
 * preferenceChangedEvent learn which key moved and re-read it through a getter. Setters write with
 * apply(), so the new value is readable at once while the disk write finishes in the background.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager;

import static jp.co.brimeren.kodansha.morning.weekly.manager.ManagerConstants.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.Observable;

import java.text.ParseException;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.co.brimeren.kodansha.morning.weekly.R;

import app.security.CommonUtils;

@Singleton
public class AppPreferences {

    /**
     * Emits the key of every changed preference; preferenceChangedEvent exposes the same stream
     * to observers.
     */
    private final PublishSubject<String> valueSubject = PublishSubject.create();
    /**
     * A PublishSubject does not replay, so subscribers only see keys changed after they subscribe.
     */
    public final Observable<String> preferenceChangedEvent = valueSubject;

    // held in a field, as SharedPreferences only keeps a weak reference to it
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

    private final SharedPreferences preferences;

    @Inject
    public AppPreferences(Context appContext) {
        preferenceChangeListener = this::onPreferenceChanged;
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // With readAgain false, the XML defaults are applied only if they were never applied
        // before, and values already stored are not overwritten.
        PreferenceManager.setDefaultValues(appContext, R.xml.preferences, false);
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    //=== TERMS OF USE ===//

    public Date getTermsOfUseConsentDate() throws ParseException {
        String value = preferences.getString(KEY_TERMS_OF_USE_CONSENT_DATE, null);
        // Null means consent was never recorded; a stored string that does not match
        // DATE_FORMAT_DATETIME throws ParseException instead.
        if (value == null) return null;

        return CommonUtils.parseDate(value, DATE_FORMAT_DATETIME);
    }

    public void setTermsOfUseConsentDate(Date date) {
        // Formats with the same pattern the getter parses, so a value written here reads back at
        // second precision and its milliseconds are dropped.
        String value = CommonUtils.formatDateTime(date, DATE_FORMAT_DATETIME);
        preferences.edit().putString(KEY_TERMS_OF_USE_CONSENT_DATE, value).apply();
    }

    //=== TUTORIAL ===//

    public boolean isTutorialCompleted() {
        return preferences.getBoolean(KEY_TUTORIAL_COMPLETED, false);
    }

    public void markTutorialCompleted() {
        preferences.edit().putBoolean(KEY_TUTORIAL_COMPLETED, true).apply();
    }

    /**
     * Returns 0 until setLatestCheckTime stores a value; getSolicitationTime behaves the same way
     * for its own key.
     */
    public long getLatestCheckTime() {
        return preferences.getLong(KEY_LATEST_CHECK_TIME, 0);
    }

    public void setLatestCheckTime(long latestCheckTime) {
        preferences.edit().putLong(KEY_LATEST_CHECK_TIME, latestCheckTime).apply();
    }

    //=== SOLICITATION ===//

    public long getSolicitationTime() {
        return preferences.getLong(KEY_SOLICITATION_TIME, 0);
    }

    public void setSolicitationTime(long latestCheckTime) {
        preferences.edit().putLong(KEY_SOLICITATION_TIME, latestCheckTime).apply();
    }

    public boolean isPushEnabled() {
        return preferences.getBoolean(KEY_PUSH_ENABLED, PREFERENCE_DEFAULT_PUSH_ENABLED);
    }

    public ViewerContentType getLastViewerType() {
        // Stored as the enum's int value; 0 goes to ViewerContentType.Companion.fromValue when
        // nothing was saved, and setLastViewerType writes getValue() so the two round-trip.
        int value = preferences.getInt(KEY_LAST_VIEWER_TYPE, 0);
        return ViewerContentType.Companion.fromValue(value);
    }

    public void setLastViewerType(ViewerContentType viewerType) {
        preferences.edit().putInt(KEY_LAST_VIEWER_TYPE, viewerType.getValue()).apply();
    }

    public String getHaishinPasswordExpected() {
        return preferences.getString(KEY_HAISHIN_PASSWORD_EXPECTED, PREFERENCE_DEFAULT_HAISHIN_PASSWORD_EXPECTED);
    }

    public void setHaishinPasswordActual(String passwordActual) {
        preferences.edit().putString(KEY_HAISHIN_PASSWORD_ACTUAL, passwordActual).apply();
    }

    public int getBookshelfViewType() {
        // Returns 0 when unset; the meaning of each int is left to the caller that stores it.
        return preferences.getInt(KEY_BOOKSHELF_VIEW_TYPE, 0);
    }

    public void setBookshelfViewType(int viewType) {
        preferences.edit().putInt(KEY_BOOKSHELF_VIEW_TYPE, viewType).apply();
    }

    public boolean isAutoDownloadEnabled() {
        // Boolean reads fall back to the PREFERENCE_DEFAULT_ constants when a key is absent, e.g.
        // false here until auto download is switched on.
        return preferences.getBoolean(KEY_AUTO_DOWNLOAD_ENABLED, PREFERENCE_DEFAULT_AUTO_DOWNLOAD_ENABLED);
    }

    public boolean isAutoDownloadWifiOnly() {
        return preferences.getBoolean(KEY_AUTO_DOWNLOAD_WIFI_ONLY, PREFERENCE_DEFAULT_AUTO_DOWNLOAD_WIFI_ONLY);
    }

    public boolean isAutoDownloadDeleteOld() {
        return preferences.getBoolean(KEY_AUTO_DOWNLOAD_DELETE_OLD, PREFERENCE_DEFAULT_AUTO_DOWNLOAD_DELETE_OLD);
    }

    public boolean isNotificationLatestMorning() {
        return preferences.getBoolean(KEY_NOTIFICATION_LATEST_MORNING, PREFERENCE_DEFAULT_NOTIFICATION_LATEST_MORNING);
    }

    public boolean isWebpEnabled() {
        return preferences.getBoolean(KEY_WEBP_ENABLED, PREFERENCE_DEFAULT_WEBP_ENABLED);
    }

    public int getReadingBook() {
        return preferences.getInt(KEY_READING_BOOK, 0);
    }

    public void setReadingBook(int readingBook) {
        preferences.edit().putInt(KEY_READING_BOOK, readingBook).apply();
    }

    public int getReadingEpisode() {
        return preferences.getInt(KEY_READING_EPISODE, 0);
    }

    public void setReadingEpisode(int readingEpisode) {
        preferences.edit().putInt(KEY_READING_EPISODE, readingEpisode).apply();
    }

    /**
     * Generic accessors for keys outside the typed methods; reading a key stored as another type
     * throws ClassCastException, as SharedPreferences does.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Unlike getInt and getLong, the caller picks the default here.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    //=== PRIVATE ===//

    private void onPreferenceChanged(SharedPreferences preferences, String key) {
        // Only the key is forwarded; the parameter named preferences shadows the field of the same
        // name.
        valueSubject.onNext(key);
    }
}
