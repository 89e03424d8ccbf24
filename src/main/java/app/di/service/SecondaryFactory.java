package app.di.service;

import usecase.DeleteFileUseCase;
import usecase.DeleteFileUseCaseImpl;
import internal.HiltClassNames;

public final class SecondaryFactory {
  public static DeleteFileUseCase provideSecondary(PlatformServices platformServices,
      DeleteFileUseCaseImpl deleteFileUseCaseImpl) {
    // The implementation is exposed as DeleteFileUseCase through asFirstInterface; a null result
    // is rejected.
    return HiltClassNames.checkNotNull(platformServices.asFirstInterface(deleteFileUseCaseImpl));
  }
}
