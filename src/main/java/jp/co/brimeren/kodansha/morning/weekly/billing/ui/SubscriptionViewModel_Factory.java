/*
 * Builds SubscriptionViewModel instances from six providers, one for each constructor argument.
 * create returns a factory that holds the providers. get then pulls a value from each provider in
 * constructor order and passes them to newInstance, which calls the constructor directly. Because
 * only the providers are stored, no dependency is resolved until a view model is actually
 * requested.
 */
package jp.co.brimeren.kodansha.morning.weekly.billing.ui;

import analytics.AnalyticsManager;
import app.token.usecase.TokenUseCase;
import status.StatusUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager;
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager;
import jp.co.brimeren.kodansha.morning.weekly.manager.RemoteConfigManager;

public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  /**
   * Providers are held instead of values, so each get call resolves its dependencies afresh.
   */
  private final Provider<BookManager> booksProvider;

  private final Provider<RemoteConfigManager> remoteConfigsProvider;

  private final Provider<TokenUseCase> tokensProvider;

  private final Provider<StatusUseCase> statusesProvider;

  private final Provider<AndroidManager> androidsProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  public SubscriptionViewModel_Factory(Provider<BookManager> booksProvider,
      Provider<RemoteConfigManager> remoteConfigsProvider,
      Provider<TokenUseCase> tokensProvider, Provider<StatusUseCase> statusesProvider,
      Provider<AndroidManager> androidsProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    this.booksProvider = booksProvider;
    this.remoteConfigsProvider = remoteConfigsProvider;
    this.tokensProvider = tokensProvider;
    this.statusesProvider = statusesProvider;
    this.androidsProvider = androidsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // The argument order must match the SubscriptionViewModel constructor: books, remote config,
    // tokens, statuses, android, analytics.
    return newInstance(booksProvider.get(), remoteConfigsProvider.get(), tokensProvider.get(), statusesProvider.get(), androidsProvider.get(), analyticsProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get runs.
   */
  public static SubscriptionViewModel_Factory create(Provider<BookManager> booksProvider,
      Provider<RemoteConfigManager> remoteConfigsProvider,
      Provider<TokenUseCase> tokensProvider, Provider<StatusUseCase> statusesProvider,
      Provider<AndroidManager> androidsProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    return new SubscriptionViewModel_Factory(booksProvider, remoteConfigsProvider, tokensProvider, statusesProvider, androidsProvider, analyticsProvider);
  }

  /**
   * Builds a view model from dependencies that are already resolved, with no providers involved.
   */
  public static SubscriptionViewModel newInstance(BookManager books,
      RemoteConfigManager remoteConfigs, TokenUseCase tokens, StatusUseCase statuses,
      AndroidManager androids, AnalyticsManager analytics) {
    return new SubscriptionViewModel(books, remoteConfigs, tokens, statuses, androids, analytics);
  }
}
