/*
 * Builds AppInfoApiDataSource objects for Dagger: the factory holds two providers, and each get()
 * call pulls an AppInfoApi and an OkHttpClient from them and passes both to the constructor
 * through newInstance.
 */
package jp.co.brimeren.appinfo.repository.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppInfoApiDataSource_Factory implements Factory<AppInfoApiDataSource> {
  private final Provider<AppInfoApi> apiProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AppInfoApiDataSource_Factory(Provider<AppInfoApi> apiProvider,
      Provider<OkHttpClient> clientProvider) {
    this.apiProvider = apiProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public AppInfoApiDataSource get() {
    return newInstance(apiProvider.get(), clientProvider.get());
  }

  public static AppInfoApiDataSource_Factory create(Provider<AppInfoApi> apiProvider,
      Provider<OkHttpClient> clientProvider) {
    return new AppInfoApiDataSource_Factory(apiProvider, clientProvider);
  }

  /**
   * newInstance needs no providers, so code that already holds both dependencies can build the
   * data source directly.
   */
  public static AppInfoApiDataSource newInstance(AppInfoApi api, OkHttpClient client) {
    return new AppInfoApiDataSource(api, client);
  }
}
