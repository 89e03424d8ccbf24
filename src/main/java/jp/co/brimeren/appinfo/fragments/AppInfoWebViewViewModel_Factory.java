/*
 * Creates AppInfoWebViewViewModel from an AppInfoRepository and an AppInfoDetailUseCase. get()
 * resolves both providers on each call and passes the results to the constructor in that order, so
 * every call yields a new view model. The use case is requested by its interface type, so what
 * arrives depends on whatever binding provides AppInfoDetailUseCase.
 */
package jp.co.brimeren.appinfo.fragments;

import javax.inject.Provider;

import jp.co.brimeren.appinfo.repository.AppInfoRepository;
import jp.co.brimeren.appinfo.usecase.AppInfoDetailUseCase;

public final class AppInfoWebViewViewModel_Factory implements Provider {
  private final Provider<AppInfoRepository> repositoryProvider;

  private final Provider<AppInfoDetailUseCase> detailUseCaseProvider;

  public AppInfoWebViewViewModel_Factory(Provider<AppInfoRepository> repositoryProvider,
      Provider<AppInfoDetailUseCase> detailUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.detailUseCaseProvider = detailUseCaseProvider;
  }

  @Override
  public AppInfoWebViewViewModel get() {
    // The repository is resolved before the use case, and both are fetched again for each view
    // model.
    return newInstance(repositoryProvider.get(), detailUseCaseProvider.get());
  }

  public static AppInfoWebViewViewModel_Factory create(
      Provider<AppInfoRepository> repositoryProvider,
      Provider<AppInfoDetailUseCase> detailUseCaseProvider) {
    return new AppInfoWebViewViewModel_Factory(repositoryProvider, detailUseCaseProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the view model without going through
   * providers.
   */
  public static AppInfoWebViewViewModel newInstance(AppInfoRepository repository,
      AppInfoDetailUseCase detailUseCase) {
    return new AppInfoWebViewViewModel(repository, detailUseCase);
  }
}
