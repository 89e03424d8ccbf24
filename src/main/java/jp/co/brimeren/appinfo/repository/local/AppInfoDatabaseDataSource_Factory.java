/*
 * Dagger factory for AppInfoDatabaseDataSource: create() stores a DAO provider, and each get()
 * asks it for a DAO and passes that to newInstance(). Callers can also use newInstance() directly.
 */
package jp.co.brimeren.appinfo.repository.local;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInfoDatabaseDataSource_Factory implements Factory<AppInfoDatabaseDataSource> {
  private final Provider<AppInfoDao> daoProvider;

  public AppInfoDatabaseDataSource_Factory(Provider<AppInfoDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public AppInfoDatabaseDataSource get() {
    return newInstance(daoProvider.get());
  }

  public static AppInfoDatabaseDataSource_Factory create(Provider<AppInfoDao> daoProvider) {
    return new AppInfoDatabaseDataSource_Factory(daoProvider);
  }

  public static AppInfoDatabaseDataSource newInstance(AppInfoDao dao) {
    return new AppInfoDatabaseDataSource(dao);
  }
}
