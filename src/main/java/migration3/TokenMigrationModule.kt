/*
 * Dagger module that binds TokenMigrationUseCase to TokenMigrationUseCaseImpl.
 */
package migration3

import dagger.Module
import dagger.Provides

@Module
object TokenMigrationModule {
    @Provides
    fun provideUseCase(
        impl: TokenMigrationUseCaseImpl
    ) : TokenMigrationUseCase = impl
}
