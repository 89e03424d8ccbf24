/*
 * Builds an OkHttpClient, which is the type the AppInfoApi factory takes a provider for. get()
 * pulls an AuthenticationInterceptor and an HttpLoggingInterceptor from their providers and passes
 * both to AppInfoModule.INSTANCE.provideOkHttpClient. The static provideOkHttpClient follows the
 * same path for callers that already hold both interceptors, and it rejects a null client.
 */
package jp.co.brimeren.appinfo.di;

import javax.inject.Provider;

import jp.co.brimeren.appinfo.repository.remote.AuthenticationInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Preconditions;

public final class AppInfoModule_ProvideOkHttpClientFactory implements Provider {
  /**
   * Provides the interceptor that becomes the first argument of the module method.
   */
  private final Provider<AuthenticationInterceptor> authInterceptorProvider;

  /**
   * Provides the logging interceptor that becomes the second argument of the module method.
   */
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public AppInfoModule_ProvideOkHttpClientFactory(
      Provider<AuthenticationInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both interceptors are fetched again on each call. The module method decides the order in
    // which they are installed on the client; this factory does not.
    return provideOkHttpClient(authInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static AppInfoModule_ProvideOkHttpClientFactory create(
      Provider<AuthenticationInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new AppInfoModule_ProvideOkHttpClientFactory(authInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(AuthenticationInterceptor authInterceptor,
      HttpLoggingInterceptor loggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(AppInfoModule.INSTANCE.provideOkHttpClient(authInterceptor, loggingInterceptor));
  }
}
