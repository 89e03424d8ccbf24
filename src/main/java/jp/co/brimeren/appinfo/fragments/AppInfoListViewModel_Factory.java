/*
 * Creates AppInfoListViewModel instances. get() asks the repository provider for an
 * AppInfoRepository each time and passes it to the constructor, so every call yields a new view
 * model. newInstance builds one from a repository the caller has already resolved.
 */
package jp.co.brimeren.appinfo.fragments;

import javax.inject.Provider;

import jp.co.brimeren.appinfo.repository.AppInfoRepository;

public final class AppInfoListViewModel_Factory implements Provider {
  private final Provider<AppInfoRepository> repositoryProvider;

  public AppInfoListViewModel_Factory(Provider<AppInfoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppInfoListViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static AppInfoListViewModel_Factory create(
      Provider<AppInfoRepository> repositoryProvider) {
    return new AppInfoListViewModel_Factory(repositoryProvider);
  }

  public static AppInfoListViewModel newInstance(AppInfoRepository repository) {
    return new AppInfoListViewModel(repository);
  }
}
