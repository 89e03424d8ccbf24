/*
 * Binds IdGeneratorImpl to the IdGenerator interface through the given PlatformServices instance,
 * throwing a NullPointerException if the binding yields null.
 */
package app.di.service;

import usecase.IdGenerator;
import usecase.IdGeneratorImpl;

import dagger.internal.Preconditions;

public final class QuaternaryFactory {
  public static IdGenerator provideQuaternary(PlatformServices platformServices,
      IdGeneratorImpl idGeneratorImpl) {
    return Preconditions.checkNotNullFromProvides(platformServices.bindIdGenerator(idGeneratorImpl));
  }
}
