/*
 * Binds EnqueteMigrationUseCaseImpl as the EnqueteMigrationUseCase for the app-wide singleton
 * component.
 */
package enquete.migration

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal object EnqueteMigrationModule {

  @Provides
  fun asUseCase(impl: EnqueteMigrationUseCaseImpl): EnqueteMigrationUseCase = impl

}
