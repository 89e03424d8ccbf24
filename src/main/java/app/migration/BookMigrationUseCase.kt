/*
 * Book migration as a MigrationStep; BookMigrationUseCaseImpl implements its migrate().
 */
package app.migration

import migration2.MigrationStep

interface BookMigrationUseCase : MigrationStep
