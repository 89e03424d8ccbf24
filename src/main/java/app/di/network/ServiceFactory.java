/*
 * Turns the given AccessTokenInterceptor into the OkHttp Interceptor that TokenModule returns,
 * throwing if that result is null.
 */
package app.di.network;

import okhttp3.Interceptor;

import dagger.internal.Preconditions;

public final class ServiceFactory {
  public static Interceptor provideService(
      AccessTokenInterceptor accessTokenInterceptor) {
    return Preconditions.checkNotNullFromProvides(TokenModule.INSTANCE.provideTokenInterceptor(accessTokenInterceptor));
  }
}
