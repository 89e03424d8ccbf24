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

/**
 * Each setter assigns one field of SplashActivity directly. Those fields must stay non-private,
 * and a renamed field needs its setter updated.
 */
public final class SplashActivityMembersInjector implements dagger.MembersInjector<SplashActivity> {
    public static void injectBookManager(SplashActivity instance, BookManager bookManager) {
    instance.bookManager = bookManager;
  }

    public static void injectMaintenanceUseCase(SplashActivity instance,
      MaintenanceUseCase maintenanceUseCase) {
    instance.maintenanceUseCase = maintenanceUseCase;
  }

    public static void injectMigration(SplashActivity instance,
      MigrationUseCase migration) {
    instance.migration = migration;
  }

    /**
     * The method follows the field name, not the type. notificationManager holds a
     * NotificationHelper.
     */
    public static void injectNotificationManager(SplashActivity instance,
      NotificationHelper notificationManager) {
    instance.notificationManager = notificationManager;
  }

    /**
     * preferenceManager holds an AppPreferences, not a class with a manager name.
     */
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
    instance.viewerManager = viewerManager;
  }
}
