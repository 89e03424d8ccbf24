package enquete.migration

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ApplicationComponent

@Module
@InstallIn(ApplicationComponent::class)
internal object EnqueteMigrationModule {

  /**
   * Lets callers depend on EnqueteMigrationUseCase while Hilt supplies the injected
   * implementation.
   */
  @Provides
  fun asUseCase(impl: EnqueteMigrationUseCaseImpl): EnqueteMigrationUseCase = impl

}
