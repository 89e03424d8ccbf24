/*
 * Sets up app-wide services when the process starts: crash logging, analytics, notification
 * channels, the image loader, auto-download scheduling and purchase syncing. Several of these
 * start collectors in GlobalScope, which no lifecycle cancels, so they run for the whole process.
 * The injected fields are filled during super.onCreate(), which is why every initializer runs
 * after that call. The app registers on the event bus last, so it gets logout events once the
 * services are ready.
 */
package jp.co.brimeren.kodansha.morning.weekly.app

import analytics.AnalyticsManager
import analytics.UserProperty
import android.content.Context
import android.util.Log
import androidx.work.Configuration
import bus.BusProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import coroutine.launchTask
import dagger.hilt.android.HiltAndroidApp
import event.WebAccountLogoutEvent
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences
import jp.co.brimeren.kodansha.morning.weekly.manager.BookAutoDownloadManager
import jp.co.brimeren.kodansha.morning.weekly.manager.NotificationHelper
import jp.co.brimeren.kodansha.morning.weekly.manager.TopicSubscriber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import com.squareup.otto.Subscribe
import purchase.PurchaseRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import repro.ReproTracker
import status.StatusUseCase
import status.SubscriptionSyncUseCase
import timber.log.Timber
import kotlinx.coroutines.rx2.asFlow
import usecase.GetUserIdUseCase
import worker.AppWorkerFactory

@HiltAndroidApp
class MorningApplication : Hilt_MorningApplication(), Configuration.Provider {

    @Inject
    lateinit var preferenceManager: AppPreferences

    @Inject
    lateinit var statusUseCase: StatusUseCase

    @Inject
    lateinit var subscriptionSyncUseCase: SubscriptionSyncUseCase

    @Inject
    lateinit var purchaseUseCase: PurchaseRepository

    @Inject
    lateinit var getUserId: GetUserIdUseCase

    @Inject
    lateinit var pushManager: TopicSubscriber

    @Inject
    lateinit var notificationManager: NotificationHelper

    @Inject
    lateinit var bookAutoDownloadManager: BookAutoDownloadManager

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var workerFactory: AppWorkerFactory

    /**
     * Returns GlobalScope on every read. Work launched here is never tied to an activity or
     * screen.
     */
    val applicationScope: CoroutineScope
        get() = GlobalScope

    /**
     * WorkManager reads this to create workers through the injected factory. The getter builds a
     * fresh Configuration on each read and needs workerFactory already injected.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        super.onCreate()
        initializeLogger()
        initializeAnalytics()
        initializeNotifications()
        initializeImageLoader()
        initializeAutoDownloader()
        initializePurchase()
        BusProvider.getDefault().register(this)
    }


    private fun initializeLogger() {
        Timber.plant(CrashlyticsTree())
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        applicationScope.launchTask {
            // Each emitted user id replaces the Crashlytics user id, so reports follow the current
            // user.
            getUserId.invoke().collect { userId ->
                FirebaseCrashlytics.getInstance().setUserId(userId.value)
            }
        }
    }

    private fun initializeAnalytics() {
        ReproTracker.setup(this)
        applicationScope.launchTask {
            getUserId.invoke().collect { userId ->
                analyticsManager.setUserId(userId.value)
            }
        }
        applicationScope.launchTask {
            // Because of distinctUntilChanged, the consent property is set only when the login
            // state really changes. The property simply mirrors that state.
            statusUseCase.isLoggedIn().distinctUntilChanged().collect { isLoggedIn: Boolean ->
                analyticsManager.setUserProperty(UserProperty.TrackingConsent(isLoggedIn))
            }
        }
    }

    private fun initializeNotifications() {
        notificationManager.createNotificationChannels()
        // The stored push setting is applied once at startup. Later changes to it are not watched
        // here.
        pushManager.setPushEnabled(preferenceManager.isPushEnabled())
    }

    private fun initializeImageLoader() {
        // Caps the in-memory image cache at 2 * 1024 * 1024 = 2,097,152 bytes.
        val imageLoaderConfiguration = com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(applicationContext)
            .memoryCache(com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024))
            .build()
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(imageLoaderConfiguration)
    }

    private fun initializeAutoDownloader() {
        applicationScope.launchTask {
            // Preference-change events are turned into a flow. Only the two auto-download keys
            // cause a reschedule; all other keys are ignored.
            preferenceManager.preferenceChangedEvent.asFlow().collect { key: String ->
                if (key == "auto_download_enabled" ||
                    key == "auto_download_wifi_only"
                ) {
                    bookAutoDownloadManager.scheduleAutoDownload()
                }
            }
        }

        applicationScope.launchTask {
            // The login value is ignored. Each distinct login state, including the first one
            // emitted, reschedules the download.
            statusUseCase.isLoggedIn().distinctUntilChanged().collect { _: Boolean ->
                bookAutoDownloadManager.scheduleAutoDownload()
            }
        }
    }

    private fun initializePurchase() {
        applicationScope.launchTask {
            // Every purchase emission starts a subscription sync. The emitted value itself is not
            // used.
            purchaseUseCase.observePurchases().collect {
                subscriptionSyncUseCase.syncSubscription()
            }
        }
    }

    @Subscribe
    fun onWebAccountLogoutEvent(event: WebAccountLogoutEvent) {
        applicationScope.launchTask {
            statusUseCase.logoutWebAccount()
        }
    }

    // Forwards error-level log messages and their exceptions to Crashlytics.
    private class CrashlyticsTree : Timber.Tree() {
        override fun isLoggable(tag: String?, priority: Int): Boolean {
            // Lets only ERROR and higher priorities reach log().
            return priority >= Log.ERROR
        }

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Only exactly ERROR is forwarded, so ASSERT messages pass isLoggable but are not sent
            // to Crashlytics. The message is always logged, and the throwable is recorded only
            // when one is present.
            if (priority == Log.ERROR) {
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.log(message)
                if (t != null) {
                    crashlytics.recordException(t)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun from(context: Context): MorningApplication {
            return context.applicationContext as MorningApplication
        }
    }
}
