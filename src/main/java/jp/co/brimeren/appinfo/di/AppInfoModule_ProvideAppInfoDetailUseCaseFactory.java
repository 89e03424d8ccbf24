/*
 * Binds the AppInfoDetailUseCase interface for injection. get() obtains an
 * AppInfoDetailUseCaseImpl from the injected provider and passes it to
 * AppInfoModule.INSTANCE.provideAppInfoDetailUseCase, whose interface-typed return value is what
 * callers receive. Classes that ask for AppInfoDetailUseCase, such as the web view model factory,
 * depend on the interface, not on the implementation class.
 */
package jp.co.brimeren.appinfo.di;

import javax.inject.Provider;

import jp.co.brimeren.appinfo.usecase.AppInfoDetailUseCase;
import jp.co.brimeren.appinfo.usecase.AppInfoDetailUseCaseImpl;

import dagger.internal.Preconditions;

public final class AppInfoModule_ProvideAppInfoDetailUseCaseFactory implements Provider {
  private final Provider<AppInfoDetailUseCaseImpl> detailUseCaseImplProvider;

  public AppInfoModule_ProvideAppInfoDetailUseCaseFactory(
      Provider<AppInfoDetailUseCaseImpl> detailUseCaseImplProvider) {
    this.detailUseCaseImplProvider = detailUseCaseImplProvider;
  }

  @Override
  public AppInfoDetailUseCase get() {
    return provideAppInfoDetailUseCase(detailUseCaseImplProvider.get());
  }

  public static AppInfoModule_ProvideAppInfoDetailUseCaseFactory create(
      Provider<AppInfoDetailUseCaseImpl> detailUseCaseImplProvider) {
    return new AppInfoModule_ProvideAppInfoDetailUseCaseFactory(detailUseCaseImplProvider);
  }

  public static AppInfoDetailUseCase provideAppInfoDetailUseCase(
      AppInfoDetailUseCaseImpl detailUseCaseImpl) {
    // A null from the module method fails here, even when a valid implementation was passed in.
    return Preconditions.checkNotNullFromProvides(AppInfoModule.INSTANCE.provideAppInfoDetailUseCase(detailUseCaseImpl));
  }
}
