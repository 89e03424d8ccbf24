/*
 * Binds DeleteFileUseCaseImpl to the DeleteFileUseCase interface through the PlatformServices
 * instance passed in, so a null result from that binding throws a NullPointerException.
 */
package app.di.service;

import usecase.DeleteFileUseCase;
import usecase.DeleteFileUseCaseImpl;
import dagger.internal.Preconditions;

public final class SecondaryFactory {
  public static DeleteFileUseCase provideSecondary(PlatformServices platformServices,
      DeleteFileUseCaseImpl deleteFileUseCaseImpl) {
    return Preconditions.checkNotNullFromProvides(platformServices.bindDeleteFileUseCase(deleteFileUseCaseImpl));
  }
}
