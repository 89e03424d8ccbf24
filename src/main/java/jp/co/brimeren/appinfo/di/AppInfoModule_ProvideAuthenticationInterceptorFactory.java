/*
 * Supplies an AuthenticationInterceptor without any inputs, calling
 * AppInfoModule.INSTANCE.provideAuthenticationInterceptor on each get() and rejecting a null
 * result. The factory has no fields, so create hands out one shared instance.
 */
package jp.co.brimeren.appinfo.di;

import javax.inject.Provider;

import jp.co.brimeren.appinfo.repository.remote.AuthenticationInterceptor;

import dagger.internal.Preconditions;

public final class AppInfoModule_ProvideAuthenticationInterceptorFactory implements Provider {
  @Override
  public AuthenticationInterceptor get() {
    return provideAuthenticationInterceptor();
  }

  public static AppInfoModule_ProvideAuthenticationInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthenticationInterceptor provideAuthenticationInterceptor() {
    return Preconditions.checkNotNullFromProvides(AppInfoModule.INSTANCE.provideAuthenticationInterceptor());
  }

  /**
   * The holder class defers building that shared factory until create first reads it, using the
   * JVM's lazy class initialisation.
   */
  private static final class InstanceHolder {
    private static final AppInfoModule_ProvideAuthenticationInterceptorFactory INSTANCE = new AppInfoModule_ProvideAuthenticationInterceptorFactory();
  }
}
