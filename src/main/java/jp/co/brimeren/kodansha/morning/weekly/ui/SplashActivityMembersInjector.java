/*
 * Fills ten dependency fields of a SplashActivity. The constructor stores one provider per
 * dependency. injectMembers then asks each provider for a value and hands it to a public static
 * setter that writes the matching field. The calls run in alphabetical order of field name, from
 * bookManager to viewerManager. Providers are queried again on every injectMembers call, so
 * whether two calls share an instance depends on each provider's binding. The setters can also be
 * used alone, by code that already holds the values.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences;
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager;
import jp.co.brimeren.kodansha.morning.weekly.manager.NotificationHelper;
import jp.co.brimeren.kodansha.morning.weekly.manager.RemoteConfigManager;
import jp.co.brimeren.kodansha.morning.weekly.termsofuse.TermsOfUseUseCase;
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager;

import app.maintenance.usecase.MaintenanceUseCase;

import migration.MigrationUseCase;

import status.StatusUseCase;

import app.token.usecase.TokenUseCase;

public final class SplashActivityMembersInjector implements dagger.MembersInjector<SplashActivity> {
    /**
     * Each provider field is final and set once in the constructor. Values are only pulled from it
     * inside injectMembers.
     */
    private final javax.inject.Provider<BookManager> bookManagerProvider;
    private final javax.inject.Provider<MaintenanceUseCase> maintenanceUseCaseProvider;
    /**
     * This supplies a MigrationUseCase, and the field it feeds is named migration.
     */
    private final javax.inject.Provider<MigrationUseCase> migrationProvider;
    /**
     * This supplies a NotificationHelper, and the field it feeds is named notificationManager.
     */
    private final javax.inject.Provider<NotificationHelper> notificationManagerProvider;
    /**
     * This supplies AppPreferences, and the field it feeds is named preferenceManager.
     */
    private final javax.inject.Provider<AppPreferences> preferenceManagerProvider;
    private final javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;
    private final javax.inject.Provider<StatusUseCase> statusUseCaseProvider;
    private final javax.inject.Provider<TermsOfUseUseCase> termsOfUseUseCaseProvider;
    private final javax.inject.Provider<TokenUseCase> tokenUseCaseProvider;
    private final javax.inject.Provider<ViewerManager> viewerManagerProvider;

    /**
     * Arguments are taken by position, in the same order as the fields. Each is stored without a
     * null check, so a null provider only fails when injectMembers calls get on it.
     */
    public SplashActivityMembersInjector(
            javax.inject.Provider<BookManager> bookManagerProvider,
            javax.inject.Provider<MaintenanceUseCase> maintenanceUseCaseProvider,
            javax.inject.Provider<MigrationUseCase> migrationProvider,
            javax.inject.Provider<NotificationHelper> notificationManagerProvider,
            javax.inject.Provider<AppPreferences> preferenceManagerProvider,
            javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider,
            javax.inject.Provider<StatusUseCase> statusUseCaseProvider,
            javax.inject.Provider<TermsOfUseUseCase> termsOfUseUseCaseProvider,
            javax.inject.Provider<TokenUseCase> tokenUseCaseProvider,
            javax.inject.Provider<ViewerManager> viewerManagerProvider) {
        this.bookManagerProvider = bookManagerProvider;
        this.maintenanceUseCaseProvider = maintenanceUseCaseProvider;
        this.migrationProvider = migrationProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.preferenceManagerProvider = preferenceManagerProvider;
        this.remoteConfigManagerProvider = remoteConfigManagerProvider;
        this.statusUseCaseProvider = statusUseCaseProvider;
        this.termsOfUseUseCaseProvider = termsOfUseUseCaseProvider;
        this.tokenUseCaseProvider = tokenUseCaseProvider;
        this.viewerManagerProvider = viewerManagerProvider;
    }

    /**
     * A second call queries all ten providers again and overwrites every field.
     */
    @Override
    public void injectMembers(SplashActivity instance) {
        // A provider that throws stops the sequence here. The earlier fields keep their new
        // values, and this field and the later ones stay unassigned.
        injectBookManager(instance, bookManagerProvider.get());
        injectMaintenanceUseCase(instance, maintenanceUseCaseProvider.get());
        injectMigration(instance, migrationProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
        injectPreferenceManager(instance, preferenceManagerProvider.get());
        injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
        injectStatusUseCase(instance, statusUseCaseProvider.get());
        injectTermsOfUseUseCase(instance, termsOfUseUseCaseProvider.get());
        injectTokenUseCase(instance, tokenUseCaseProvider.get());
        injectViewerManager(instance, viewerManagerProvider.get());
    }

    /**
     * Each setter below is a bare field write: it replaces any earlier value and stores null
     * unchanged.
     */
    public static void injectBookManager(SplashActivity instance, BookManager bookManager) {
    instance.bookManager = bookManager;
  }

    public static void injectMaintenanceUseCase(SplashActivity instance,
      MaintenanceUseCase maintenanceUseCase) {
    instance.maintenanceUseCase = maintenanceUseCase;
  }

    public static void injectMigration(SplashActivity instance,
      MigrationUseCase migration) {
    // The MigrationUseCase is stored in the field named migration.
    instance.migration = migration;
  }

    public static void injectNotificationManager(SplashActivity instance,
      NotificationHelper notificationManager) {
    // The NotificationHelper is stored in the field named notificationManager.
    instance.notificationManager = notificationManager;
  }

    public static void injectPreferenceManager(SplashActivity instance,
      AppPreferences preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

    public static void injectRemoteConfigManager(SplashActivity instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

    public static void injectStatusUseCase(SplashActivity instance,
      StatusUseCase statusUseCase) {
    instance.statusUseCase = statusUseCase;
  }

    public static void injectTermsOfUseUseCase(SplashActivity instance,
      TermsOfUseUseCase termsOfUseUseCase) {
    instance.termsOfUseUseCase = termsOfUseUseCase;
  }

    public static void injectTokenUseCase(SplashActivity instance,
      TokenUseCase tokenUseCase) {
    instance.tokenUseCase = tokenUseCase;
  }

    public static void injectViewerManager(SplashActivity instance,
      ViewerManager viewerManager) {
    // Can be called on its own to replace only viewerManager, leaving the other nine fields
    // untouched.
    instance.viewerManager = viewerManager;
  }
}
