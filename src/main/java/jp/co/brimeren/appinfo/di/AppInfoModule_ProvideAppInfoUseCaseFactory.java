/*
 * Exposes AppInfoUseCase for injection. It obtains an AppInfoUseCaseImpl from its provider and
 * passes it to AppInfoModule.INSTANCE.provideAppInfoUseCase, whose result becomes the
 * interface-typed value. Callers either build a provider-backed factory with create, or call
 * provideAppInfoUseCase directly with an implementation they already hold.
 */
package jp.co.brimeren.appinfo.di;

import javax.inject.Provider;

import jp.co.brimeren.appinfo.usecase.AppInfoUseCase;
import jp.co.brimeren.appinfo.usecase.AppInfoUseCaseImpl;

import dagger.internal.Preconditions;

public final class AppInfoModule_ProvideAppInfoUseCaseFactory implements Provider {
  private final Provider<AppInfoUseCaseImpl> useCaseImplProvider;

  public AppInfoModule_ProvideAppInfoUseCaseFactory(
      Provider<AppInfoUseCaseImpl> useCaseImplProvider) {
    this.useCaseImplProvider = useCaseImplProvider;
  }

  @Override
  public AppInfoUseCase get() {
    return provideAppInfoUseCase(useCaseImplProvider.get());
  }

  public static AppInfoModule_ProvideAppInfoUseCaseFactory create(
      Provider<AppInfoUseCaseImpl> useCaseImplProvider) {
    return new AppInfoModule_ProvideAppInfoUseCaseFactory(useCaseImplProvider);
  }

  public static AppInfoUseCase provideAppInfoUseCase(AppInfoUseCaseImpl useCaseImpl) {
    // The not-null check stops a null result from the module.
    return Preconditions.checkNotNullFromProvides(AppInfoModule.INSTANCE.provideAppInfoUseCase(useCaseImpl));
  }
}
