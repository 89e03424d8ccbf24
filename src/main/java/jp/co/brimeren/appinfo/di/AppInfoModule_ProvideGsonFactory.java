/*
 * Supplies Gson from AppInfoModule.INSTANCE.provideGson with no dependencies. get() calls the
 * module each time, and create returns one stateless factory kept in a lazily loaded holder class.
 */
package jp.co.brimeren.appinfo.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppInfoModule_ProvideGsonFactory implements Provider {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static AppInfoModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(AppInfoModule.INSTANCE.provideGson());
  }

  private static final class InstanceHolder {
    private static final AppInfoModule_ProvideGsonFactory INSTANCE = new AppInfoModule_ProvideGsonFactory();
  }
}
