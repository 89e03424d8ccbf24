/*
 * Dagger factory that builds an AppInfoUseCaseImpl from the AppInfoRepository given by its single
 * provider.
 */
package jp.co.brimeren.appinfo.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.brimeren.appinfo.repository.AppInfoRepository;

public final class AppInfoUseCaseImpl_Factory implements Factory<AppInfoUseCaseImpl> {
  private final Provider<AppInfoRepository> repositoryProvider;

  public AppInfoUseCaseImpl_Factory(Provider<AppInfoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppInfoUseCaseImpl get() {
    // A new use case is made on every get(); only the repository's provider decides whether the
    // repository itself is shared.
    return newInstance(repositoryProvider.get());
  }

  public static AppInfoUseCaseImpl_Factory create(Provider<AppInfoRepository> repositoryProvider) {
    return new AppInfoUseCaseImpl_Factory(repositoryProvider);
  }

  public static AppInfoUseCaseImpl newInstance(AppInfoRepository repository) {
    return new AppInfoUseCaseImpl(repository);
  }
}
