package app.di.service;

import usecase.GetUserIdUseCase;
import usecase.GetUserIdUseCaseImpl;
import internal.HiltClassNames;

public final class TertiaryFactory {
  public static GetUserIdUseCase provideTertiary(PlatformServices platformServices,
      GetUserIdUseCaseImpl getUserIdUseCaseImpl) {
    // The implementation is exposed as GetUserIdUseCase through asSecondInterface; a null result
    // is rejected.
    return HiltClassNames.checkNotNull(platformServices.asSecondInterface(getUserIdUseCaseImpl));
  }
}
