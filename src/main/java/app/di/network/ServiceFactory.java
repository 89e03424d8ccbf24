package app.di.network;

import http.Interceptor;

import internal.HiltClassNames;

public final class ServiceFactory {
  public static Interceptor provideService(
      AccessTokenInterceptor accessTokenInterceptor) {
    // Delegates to the shared TokenModule instance; a null result is rejected.
    return HiltClassNames.checkNotNull(TokenModule.instance.provideTokenInterceptor(accessTokenInterceptor));
  }
}
