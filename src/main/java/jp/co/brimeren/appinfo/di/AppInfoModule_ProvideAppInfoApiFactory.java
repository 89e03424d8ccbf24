/*
 * Supplies an AppInfoApi for injection. On each get() it pulls an OkHttpClient and a Gson from its
 * two providers and passes both to AppInfoModule.INSTANCE.provideAppInfoApi. The static create
 * wraps the two providers in a new factory. The static provideAppInfoApi runs the same module path
 * with values the caller has already resolved.
 */
package jp.co.brimeren.appinfo.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import jp.co.brimeren.appinfo.repository.remote.AppInfoApi;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public final class AppInfoModule_ProvideAppInfoApiFactory implements Provider {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public AppInfoModule_ProvideAppInfoApiFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AppInfoApi get() {
    // Both providers are asked again on every call, so any caching of the client or Gson comes
    // from those providers, not from this factory.
    return provideAppInfoApi(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static AppInfoModule_ProvideAppInfoApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new AppInfoModule_ProvideAppInfoApiFactory(okHttpClientProvider, gsonProvider);
  }

  public static AppInfoApi provideAppInfoApi(OkHttpClient okHttpClient, Gson gson) {
    // checkNotNullFromProvides throws instead of letting a null from the module method reach the
    // classes that receive the API.
    return Preconditions.checkNotNullFromProvides(AppInfoModule.INSTANCE.provideAppInfoApi(okHttpClient, gson));
  }
}
