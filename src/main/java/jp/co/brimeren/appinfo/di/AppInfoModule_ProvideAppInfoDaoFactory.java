/*
 * Supplies an AppInfoDao by taking an AppInfoDatabase from its provider and handing it to
 * AppInfoModule.INSTANCE.provideAppInfoDao. The DAO therefore comes from whichever database
 * instance that provider returns. create wraps the provider, and the static provideAppInfoDao
 * works without a factory instance.
 */
package jp.co.brimeren.appinfo.di;

import javax.inject.Provider;

import jp.co.brimeren.appinfo.repository.local.AppInfoDao;
import jp.co.brimeren.appinfo.repository.local.AppInfoDatabase;

import dagger.internal.Preconditions;

public final class AppInfoModule_ProvideAppInfoDaoFactory implements Provider {
  private final Provider<AppInfoDatabase> databaseProvider;

  public AppInfoModule_ProvideAppInfoDaoFactory(Provider<AppInfoDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AppInfoDao get() {
    return provideAppInfoDao(databaseProvider.get());
  }

  public static AppInfoModule_ProvideAppInfoDaoFactory create(
      Provider<AppInfoDatabase> databaseProvider) {
    return new AppInfoModule_ProvideAppInfoDaoFactory(databaseProvider);
  }

  public static AppInfoDao provideAppInfoDao(AppInfoDatabase database) {
    // A null DAO from the module method is rejected here instead of being returned.
    return Preconditions.checkNotNullFromProvides(AppInfoModule.INSTANCE.provideAppInfoDao(database));
  }
}
