/*
 * Exposes the AppInfoListViewModel key string as an injectable value. It reads the key from
 * AppInfoListViewModel_HiltModules.KeyModule.provide and rejects null. The factory holds no state,
 * so create returns one shared instance from a lazily loaded holder class.
 */
package jp.co.brimeren.appinfo.fragments;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppInfoListViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static AppInfoListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AppInfoListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AppInfoListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppInfoListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
