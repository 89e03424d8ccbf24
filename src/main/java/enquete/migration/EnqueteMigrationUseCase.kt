/*
 * Types the survey migration as a MigrationStep that exposes migrate.
 */
package enquete.migration

import migration2.MigrationStep

interface EnqueteMigrationUseCase : MigrationStep
