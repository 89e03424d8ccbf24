package jp.co.brimeren.appinfo.repository.remote;

import callback.ReadCallback;

import javax.inject.Provider;

/**
 * Each get() builds a new AppInfoApiDataSource and asks both providers again, so any sharing of
 * instances comes from how the providers are scoped.
 */
public final class AppInfoApiDataSource_Factory implements Provider<AppInfoApiDataSource> {
  private final Provider<AppInfoApi> apiProvider;

  private final Provider<ReadCallback> dependencyProvider;

  public AppInfoApiDataSource_Factory(Provider<AppInfoApi> apiProvider,
      Provider<ReadCallback> dependencyProvider) {
    this.apiProvider = apiProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public AppInfoApiDataSource get() {
    return newInstance(apiProvider.get(), dependencyProvider.get());
  }

  public static AppInfoApiDataSource_Factory create(Provider<AppInfoApi> apiProvider,
      Provider<ReadCallback> dependencyProvider) {
    return new AppInfoApiDataSource_Factory(apiProvider, dependencyProvider);
  }

  /**
   * Builds the data source directly, without going through the providers.
   */
  public static AppInfoApiDataSource newInstance(AppInfoApi api, ReadCallback dependency) {
    return new AppInfoApiDataSource(api, dependency);
  }
}
