/*
 * Builds the settings screen from a preference XML and reacts to toggles and to two data-deletion
 * entries. Toggle changes go to push settings and analytics, while clicks on the delete entries
 * open a confirmation dialog. A positive answer deletes the downloaded books or the story images.
 * Rx subscriptions for dialogs and book deletion are gathered in one CompositeDisposable that is
 * cleared in onDestroy. Every analytics event also records the current screen orientation.
 */
package app.bridelix

import analytics.AnalyticsEvent.EventCategory
import analytics.AnalyticsManager
import android.content.Context
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.Preference.OnPreferenceChangeListener
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.dialog.MorningDialog
import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager
import jp.co.brimeren.kodansha.morning.weekly.manager.TopicSubscriber
import jp.co.brimeren.kodansha.morning.weekly.story.document.DocumentManager
import kotlinx.coroutines.rx2.rxCompletable
import log.Logger
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.Action
import analytics.AnalyticsEvent.Contents

@AndroidEntryPoint
class SettingsFragment : HiltPreferenceFragment(), OnPreferenceChangeListener {

    @Inject
    lateinit var mAndroidManager: AndroidManager
    @Inject
    lateinit var mBookManager: BookManager
    @Inject
    lateinit var mStoryDocumentManager: DocumentManager
    @Inject
    lateinit var mPushManager: TopicSubscriber
    @Inject
    lateinit var mAnalyticsManager: AnalyticsManager

    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Logs a screen-shown event each time the fragment attaches.
        logAnalyticsEvent(Contents.SCREEN, Action.SHOW)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    // Content Hierarchy

    override fun onCreatePreferences(bundle: Bundle?, s: String?) {
        addPreferencesFromResource(R.xml.preferences)
        // This fragment listens to all four switches. Keys missing from the XML are skipped by the
        // safe call.
        findPreference<Preference>("push_enabled")?.onPreferenceChangeListener = this
        findPreference<Preference>("notification_latest_morning")?.onPreferenceChangeListener = this
        findPreference<Preference>("auto_download_enabled")?.onPreferenceChangeListener = this
        findPreference<Preference>("auto_download_wifi_only")?.onPreferenceChangeListener = this
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        // The cast assumes each registered preference reports a Boolean.
        val newBooleanValue: Boolean = newValue as Boolean

        // Keys without a branch, such as auto_download_wifi_only, still pass and are saved with no
        // extra action.
        when (preference.key) {
            "push_enabled" -> {
                mPushManager.setPushEnabled(newBooleanValue)
                logSettingChange(Contents.PUSH_NOTIFICATION, newBooleanValue)
            }
            "notification_latest_morning" -> {
                logSettingChange(Contents.LATEST_BOOK_NOTIFICATION, newBooleanValue)
            }
            "auto_download_enabled" -> {
                logSettingChange(Contents.AUTO_DOWNLOAD, newBooleanValue)
            }
        }
        // Returning true lets the new value be persisted.
        return true
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // The keys come from string resources, so they must match the keys in the preference XML.
        when (preference.key) {
            getString(R.string.settings_data_book_delete_key) -> {
                showBooksDeleteDialog()
            }
            getString(R.string.settings_data_story_delete_key) -> {
                showStoriesDeleteDialog()
            }
            else -> {
                return super.onPreferenceTreeClick(preference)
            }
        }

        // True marks the click as handled for both delete entries.
        return true
    }

    // Local Method

    private object BookDeleteErrorLogger {
        fun logError(throwable: Throwable) {
            Logger.d(throwable, "book delete failed")
        }
    }

    private fun deleteBooks() {
        // Wraps the suspending delete in a Completable. Errors are logged and then turned into
        // completion, so subscribe needs no error handler.
        rxCompletable {
            mBookManager.deleteAllDownloadedBooks()
        }
            .doOnError(BookDeleteErrorLogger::logError)
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    private fun showBooksDeleteDialog() {
        // Does nothing when the fragment has no activity or fragment manager.
        val a = activity ?: return
        val fm = fragmentManager ?: return
        MorningDialog.createResult(
            a, fm, EventCategory.BOOKS_DELETE, null, null, null,
            R.string.settings_data_book_delete_dialog,
            null,
            jp.co.brimeren.appinfo.R.string.delete,
            null,
            android.R.string.cancel
        )
            .subscribe {
                // Only a positive result deletes. Cancel or dismissal leaves the books alone.
                if (it.isPositive) {
                    deleteBooks()
                }
            }
            .addTo(disposables)
    }

    private fun deleteStories() {
        // Runs directly on the calling thread, unlike deleteBooks.
        mStoryDocumentManager.deleteAllImages()
    }

    private fun showStoriesDeleteDialog() {
        val a = activity ?: return
        val fm = fragmentManager ?: return
        MorningDialog.createResult(
            a, fm, EventCategory.STORIES_DELETE, null, null, null,
            R.string.settings_data_story_delete_dialog,
            null,
            jp.co.brimeren.appinfo.R.string.delete,
            null,
            android.R.string.cancel
        )
            .subscribe {
                if (it.isPositive) {
                    deleteStories()
                }
            }
            .addTo(disposables)
    }

    private fun logSettingChange(contents: Contents, flag: Boolean) {
        // True maps to YES and false to NO. For example, turning push off logs PUSH_NOTIFICATION
        // with NO.
        val action = if (flag) Action.YES else Action.NO
        logAnalyticsEvent(contents, action)
    }

    // AnalyticsManager

    private fun logAnalyticsEvent(contents: Contents, action: Action) {
        // Builds the event from the contents, the action and the device's current orientation,
        // then hands it to the analytics manager.
        mAnalyticsManager.track(
            AnalyticsEvent.FACTORY.create(
                contents, action, mAndroidManager.getScreenOrientation()
            )
        )
    }
}
