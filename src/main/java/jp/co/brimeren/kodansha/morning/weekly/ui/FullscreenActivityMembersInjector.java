package jp.co.brimeren.kodansha.morning.weekly.ui;

import analytics.AnalyticsManager;

import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager;
import jp.co.brimeren.kodansha.morning.weekly.manager.AppInfoManager;
import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences;
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager;
import jp.co.brimeren.kodansha.morning.weekly.manager.UpdateCheckManager;
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerStatusManager;
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager;

import app.menu.AppInfoMenuController;

import purchase.PurchaseRepository;

import review.ReviewManager;

import status.StatusUseCase;

import app.token.usecase.TokenUseCase;

/**
 * Each setter assigns one FullscreenActivity field directly. All thirteen fields must stay visible
 * to this package, and the setter names follow field names rather than types.
 */
public final class FullscreenActivityMembersInjector implements dagger.MembersInjector<FullscreenActivity> {
    public static void injectViewerStatusManager(FullscreenActivity instance,
      ViewerStatusManager viewerStatusManager) {
    instance.viewerStatusManager = viewerStatusManager;
  }

    public static void injectViewerManager(FullscreenActivity instance,
      ViewerManager viewerManager) {
    instance.viewerManager = viewerManager;
  }

    public static void injectAppInfoManager(FullscreenActivity instance,
      AppInfoManager appInfoManager) {
    instance.appInfoManager = appInfoManager;
  }

    /**
     * menuController holds an AppInfoMenuController.
     */
    public static void injectMenuController(FullscreenActivity instance,
      AppInfoMenuController menuController) {
    instance.menuController = menuController;
  }

    /**
     * preferenceManager holds an AppPreferences.
     */
    public static void injectPreferenceManager(FullscreenActivity instance,
      AppPreferences preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

    public static void injectAndroidManager(FullscreenActivity instance,
      AndroidManager androidManager) {
    instance.androidManager = androidManager;
  }

    public static void injectAnalyticsManager(FullscreenActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

    /**
     * The field named purchaseUseCase holds a PurchaseRepository, not a use-case type.
     */
    public static void injectPurchaseUseCase(FullscreenActivity instance,
      PurchaseRepository purchaseUseCase) {
    instance.purchaseUseCase = purchaseUseCase;
  }

    public static void injectTokenUseCase(FullscreenActivity instance,
      TokenUseCase tokenUseCase) {
    instance.tokenUseCase = tokenUseCase;
  }

    public static void injectStatusUseCase(FullscreenActivity instance,
      StatusUseCase statusUseCase) {
    instance.statusUseCase = statusUseCase;
  }

    public static void injectUpdateCheckManager(FullscreenActivity instance,
      UpdateCheckManager updateCheckManager) {
    instance.updateCheckManager = updateCheckManager;
  }

    public static void injectReviewManager(FullscreenActivity instance,
      ReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }

    public static void injectBookManager(FullscreenActivity instance, BookManager bookManager) {
    instance.bookManager = bookManager;
  }
}
