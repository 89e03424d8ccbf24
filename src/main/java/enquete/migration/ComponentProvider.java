/*
 * Supplies the migration use case by adapting the implementation through the module, and rejects a
 * null result from that call.
 */
package enquete.migration;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ComponentProvider implements Provider<EnqueteMigrationUseCase> {

  public static EnqueteMigrationUseCase provideComponent(EnqueteMigrationUseCaseImpl impl) {
    return Preconditions.checkNotNullFromProvides(EnqueteMigrationModule.INSTANCE.asUseCase(impl));
  }

}
