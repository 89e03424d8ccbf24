/*
 * Dagger factory for AppInfoDetailUseCaseImpl that keeps providers for a Context and an
 * AppInfoRepository. Each get() asks both providers again and builds a new use case, so whether
 * dependencies are shared depends on how those providers are scoped, not on this class.
 */
package jp.co.brimeren.appinfo.usecase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.brimeren.appinfo.repository.AppInfoRepository;

public final class AppInfoDetailUseCaseImpl_Factory implements Factory<AppInfoDetailUseCaseImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AppInfoRepository> repositoryProvider;

  public AppInfoDetailUseCaseImpl_Factory(Provider<Context> contextProvider,
      Provider<AppInfoRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppInfoDetailUseCaseImpl get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static AppInfoDetailUseCaseImpl_Factory create(Provider<Context> contextProvider,
      Provider<AppInfoRepository> repositoryProvider) {
    return new AppInfoDetailUseCaseImpl_Factory(contextProvider, repositoryProvider);
  }

  /**
   * get() funnels through this method, which lets callers that already hold both dependencies
   * build the use case without providers.
   */
  public static AppInfoDetailUseCaseImpl newInstance(Context context,
      AppInfoRepository repository) {
    return new AppInfoDetailUseCaseImpl(context, repository);
  }
}
