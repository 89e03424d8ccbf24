/*
 * Supplies an HttpLoggingInterceptor from AppInfoModule.INSTANCE.provideHttpLoggingInterceptor and
 * checks that the result is not null. The factory has no fields, so create returns one shared
 * instance.
 */
package jp.co.brimeren.appinfo.di;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Preconditions;

public final class AppInfoModule_ProvideHttpLoggingInterceptorFactory implements Provider {
  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor();
  }

  public static AppInfoModule_ProvideHttpLoggingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor() {
    return Preconditions.checkNotNullFromProvides(AppInfoModule.INSTANCE.provideHttpLoggingInterceptor());
  }

  /**
   * The JVM builds this only when InstanceHolder is first touched, which happens on the first call
   * to create.
   */
  private static final class InstanceHolder {
    private static final AppInfoModule_ProvideHttpLoggingInterceptorFactory INSTANCE = new AppInfoModule_ProvideHttpLoggingInterceptorFactory();
  }
}
