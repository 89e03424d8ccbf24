/*
 * Supplies an AppInfoDatabase built by AppInfoModule.INSTANCE.provideAppInfoDatabase from the
 * Context that its provider returns. get() fetches the Context on every call and delegates to the
 * static method, which also rejects a null result.
 */
package jp.co.brimeren.appinfo.di;

import android.content.Context;

import javax.inject.Provider;

import jp.co.brimeren.appinfo.repository.local.AppInfoDatabase;

import dagger.internal.Preconditions;

public final class AppInfoModule_ProvideAppInfoDatabaseFactory implements Provider {
  private final Provider<Context> contextProvider;

  public AppInfoModule_ProvideAppInfoDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppInfoDatabase get() {
    // Every get() fetches the Context and calls the module again; whether the same database comes
    // back depends on the module and on any scoping around this factory.
    return provideAppInfoDatabase(contextProvider.get());
  }

  public static AppInfoModule_ProvideAppInfoDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new AppInfoModule_ProvideAppInfoDatabaseFactory(contextProvider);
  }

  public static AppInfoDatabase provideAppInfoDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(AppInfoModule.INSTANCE.provideAppInfoDatabase(context));
  }
}
