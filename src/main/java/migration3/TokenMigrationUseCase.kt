/*
 * MigrationStep implemented by TokenMigrationUseCaseImpl and bound in TokenMigrationModule.
 */
package migration3

import migration2.MigrationStep

interface TokenMigrationUseCase : MigrationStep
