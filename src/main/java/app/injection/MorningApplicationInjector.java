/*
 * Static setters for the ten injected fields of MorningApplication. injectMembers itself writes
 * nothing, so these methods are the only path shown that fills the application.
 */
package app.injection;

import dagger.MembersInjector;

import jp.co.brimeren.kodansha.morning.weekly.app.MorningApplication;
import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences;
import jp.co.brimeren.kodansha.morning.weekly.manager.BookAutoDownloadManager;
import jp.co.brimeren.kodansha.morning.weekly.manager.NotificationHelper;
import jp.co.brimeren.kodansha.morning.weekly.manager.TopicSubscriber;

import analytics.AnalyticsManager;
import purchase.PurchaseRepository;
import status.StatusUseCase;
import status.SubscriptionSyncUseCase;
import usecase.GetUserIdUseCase;
import worker.AppWorkerFactory;

public final class MorningApplicationInjector implements MembersInjector<MorningApplication> {
    @Override
    public void injectMembers(MorningApplication instance) {
        // Fields are set through the static methods below.
    }

    /**
     * Each setter is one field write with no null check; they are independent, so call order does
     * not matter.
     */
    public static void injectAnalyticsManager(MorningApplication instance,
                                                     AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }

    /**
     * A repeated call just overwrites the field; nothing here tracks whether injection already
     * ran.
     */
    public static void injectBookAutoDownloadManager(MorningApplication instance,
                                                     BookAutoDownloadManager bookAutoDownloadManager) {
        instance.bookAutoDownloadManager = bookAutoDownloadManager;
    }

    /**
     * The parameter name differs from the field: this setter fills getUserId.
     */
    public static void injectUserIdProvider(MorningApplication instance,
                                                     GetUserIdUseCase userIdProvider) {
        instance.getUserId = userIdProvider;
    }

    /**
     * The NotificationHelper goes into notificationManager, and the AppPreferences below go into
     * preferenceManager.
     */
    public static void injectNotificationManager(MorningApplication instance,
                                                     NotificationHelper notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectPreferenceManager(MorningApplication instance,
                                                     AppPreferences preferenceManager) {
        instance.preferenceManager = preferenceManager;
    }

    /**
     * The field purchaseUseCase receives a PurchaseRepository, so its declared type must accept
     * that class.
     */
    public static void injectPurchaseUseCase(MorningApplication instance,
                                                     PurchaseRepository purchaseUseCase) {
        instance.purchaseUseCase = purchaseUseCase;
    }

    /**
     * The TopicSubscriber is stored as pushManager; SettingsFragmentMembersInjector uses the same
     * type and setter name.
     */
    public static void injectPushManager(MorningApplication instance,
                                                     TopicSubscriber pushManager) {
        instance.pushManager = pushManager;
    }

    public static void injectStatusUseCase(MorningApplication instance,
                                                     StatusUseCase statusUseCase) {
        instance.statusUseCase = statusUseCase;
    }

    public static void injectSubscriptionSyncUseCase(
            MorningApplication instance, SubscriptionSyncUseCase subscriptionSyncUseCase) {
        instance.subscriptionSyncUseCase = subscriptionSyncUseCase;
    }

    /**
     * This class lives in another package, so MorningApplication must declare all these fields
     * public for the direct writes to compile.
     */
    public static void injectWorkerFactory(MorningApplication instance,
                                                     AppWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
}
