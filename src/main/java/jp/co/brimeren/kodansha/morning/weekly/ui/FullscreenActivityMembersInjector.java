/*
 * Fills thirteen dependency fields of a FullscreenActivity. The constructor stores one provider
 * per dependency. injectMembers then asks each provider for a value, in the order the fields are
 * declared, and hands it to a static setter that writes the matching field. The setters are public
 * and static, so code that already holds the values can assign them one by one without building
 * the injector. Each provider is queried on every injectMembers call, so whether two calls share
 * an instance depends on how that provider was bound.
 */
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

import javax.inject.Provider;

public final class FullscreenActivityMembersInjector implements dagger.MembersInjector<FullscreenActivity> {
  /**
   * Each provider field is final and set once in the constructor. Values are pulled from it only
   * inside injectMembers, never at construction.
   */
  private final Provider<ViewerStatusManager> viewerStatusManagerProvider;
  private final Provider<ViewerManager> viewerManagerProvider;
  private final Provider<AppInfoManager> appInfoManagerProvider;
  private final Provider<AppInfoMenuController> menuControllerProvider;
  /**
   * This supplies AppPreferences, and the field it feeds is named preferenceManager.
   */
  private final Provider<AppPreferences> preferenceManagerProvider;
  private final Provider<AndroidManager> androidManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  /**
   * Named for a use case but typed PurchaseRepository. The field it feeds, purchaseUseCase,
   * carries the same name.
   */
  private final Provider<PurchaseRepository> purchaseUseCaseProvider;
  private final Provider<TokenUseCase> tokenUseCaseProvider;
  private final Provider<StatusUseCase> statusUseCaseProvider;
  private final Provider<UpdateCheckManager> updateCheckManagerProvider;
  private final Provider<ReviewManager> reviewManagerProvider;
  private final Provider<BookManager> bookManagerProvider;

  /**
   * Arguments are taken by position, in the order the fields are declared. Each is stored without
   * a null check, so a null provider fails only when injectMembers calls get on it.
   */
  public FullscreenActivityMembersInjector(
      Provider<ViewerStatusManager> viewerStatusManagerProvider,
      Provider<ViewerManager> viewerManagerProvider,
      Provider<AppInfoManager> appInfoManagerProvider,
      Provider<AppInfoMenuController> menuControllerProvider,
      Provider<AppPreferences> preferenceManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PurchaseRepository> purchaseUseCaseProvider,
      Provider<TokenUseCase> tokenUseCaseProvider,
      Provider<StatusUseCase> statusUseCaseProvider,
      Provider<UpdateCheckManager> updateCheckManagerProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<BookManager> bookManagerProvider) {
    this.viewerStatusManagerProvider = viewerStatusManagerProvider;
    this.viewerManagerProvider = viewerManagerProvider;
    this.appInfoManagerProvider = appInfoManagerProvider;
    this.menuControllerProvider = menuControllerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.tokenUseCaseProvider = tokenUseCaseProvider;
    this.statusUseCaseProvider = statusUseCaseProvider;
    this.updateCheckManagerProvider = updateCheckManagerProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.bookManagerProvider = bookManagerProvider;
  }

  /**
   * Calling this twice queries every provider again and overwrites all thirteen fields.
   */
  @Override
  public void injectMembers(FullscreenActivity instance) {
    // A provider that throws stops the sequence here. This field and every later one stay
    // unassigned, while the earlier ones keep their new values.
    injectViewerStatusManager(instance, viewerStatusManagerProvider.get());
    injectViewerManager(instance, viewerManagerProvider.get());
    injectAppInfoManager(instance, appInfoManagerProvider.get());
    injectMenuController(instance, menuControllerProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectAndroidManager(instance, androidManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectPurchaseUseCase(instance, purchaseUseCaseProvider.get());
    injectTokenUseCase(instance, tokenUseCaseProvider.get());
    injectStatusUseCase(instance, statusUseCaseProvider.get());
    injectUpdateCheckManager(instance, updateCheckManagerProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
    // bookManager is written last. The order of these calls only matters if a provider's get has
    // side effects or throws.
    injectBookManager(instance, bookManagerProvider.get());
  }

    /**
     * Each setter below is a bare field write: it replaces any earlier value and stores null
     * unchanged.
     */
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

    public static void injectMenuController(FullscreenActivity instance,
      AppInfoMenuController menuController) {
    instance.menuController = menuController;
  }

    public static void injectPreferenceManager(FullscreenActivity instance,
      AppPreferences preferenceManager) {
    // AppPreferences is stored under the field name preferenceManager.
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

    public static void injectPurchaseUseCase(FullscreenActivity instance,
      PurchaseRepository purchaseUseCase) {
    // The PurchaseRepository is stored in the field named purchaseUseCase.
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

    /**
     * Can be called on its own to replace only bookManager, leaving the other twelve fields
     * untouched.
     */
    public static void injectBookManager(FullscreenActivity instance, BookManager bookManager) {
    instance.bookManager = bookManager;
  }
}
