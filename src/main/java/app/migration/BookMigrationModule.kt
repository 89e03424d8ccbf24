/*
 * Lets Hilt inject BookMigrationUseCase by returning the injected BookMigrationUseCaseImpl,
 * installed in the singleton component.
 */
package app.migration

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object BookMigrationModule {
    @Provides
    fun bindUseCase(
        impl: BookMigrationUseCaseImpl,
    ): BookMigrationUseCase = impl
}
