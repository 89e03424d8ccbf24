/*
 * Makes the AppInfoWebViewViewModel key string injectable. It reads the key from
 * AppInfoWebViewViewModel_HiltModules.KeyModule.provide and fails on null. With no fields to hold,
 * create returns one shared factory kept in a holder class that loads lazily.
 */
package jp.co.brimeren.appinfo.fragments;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppInfoWebViewViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static AppInfoWebViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AppInfoWebViewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AppInfoWebViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppInfoWebViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
