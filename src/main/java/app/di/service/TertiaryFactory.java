/*
 * Exposes GetUserIdUseCaseImpl as GetUserIdUseCase via the supplied PlatformServices binding
 * method; a null result throws a NullPointerException at provision time.
 */
package app.di.service;

import usecase.GetUserIdUseCase;
import usecase.GetUserIdUseCaseImpl;
import dagger.internal.Preconditions;

public final class TertiaryFactory {
  public static GetUserIdUseCase provideTertiary(PlatformServices platformServices,
      GetUserIdUseCaseImpl getUserIdUseCaseImpl) {
    return Preconditions.checkNotNullFromProvides(platformServices.bindGetUserIdUseCase(getUserIdUseCaseImpl));
  }
}
