/*
 * Builds AppInfoRepository instances for Dagger: create() wraps two providers in a factory, and
 * each get() takes one API data source and one database data source from them and passes both to
 * newInstance(). newInstance() can also be called directly with data sources that already exist,
 * without going through the providers.
 */
package jp.co.brimeren.appinfo.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.brimeren.appinfo.repository.local.AppInfoDatabaseDataSource;
import jp.co.brimeren.appinfo.repository.remote.AppInfoApiDataSource;

public final class AppInfoRepository_Factory implements Factory<AppInfoRepository> {
  private final Provider<AppInfoApiDataSource> apiDataSourceProvider;

  private final Provider<AppInfoDatabaseDataSource> databaseDataSourceProvider;

  public AppInfoRepository_Factory(
      Provider<AppInfoApiDataSource> apiDataSourceProvider,
      Provider<AppInfoDatabaseDataSource> databaseDataSourceProvider) {
    this.apiDataSourceProvider = apiDataSourceProvider;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
  }

  @Override
  public AppInfoRepository get() {
    // The providers are asked again on every get(), so whether repositories share data sources or
    // get fresh ones depends on how those providers are scoped.
    return newInstance(apiDataSourceProvider.get(), databaseDataSourceProvider.get());
  }

  public static AppInfoRepository_Factory create(
      Provider<AppInfoApiDataSource> apiDataSourceProvider,
      Provider<AppInfoDatabaseDataSource> databaseDataSourceProvider) {
    return new AppInfoRepository_Factory(apiDataSourceProvider, databaseDataSourceProvider);
  }

  public static AppInfoRepository newInstance(AppInfoApiDataSource apiDataSource,
      AppInfoDatabaseDataSource databaseDataSource) {
    return new AppInfoRepository(apiDataSource, databaseDataSource);
  }
}
