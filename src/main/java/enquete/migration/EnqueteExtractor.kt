package enquete.migration

import migration2.DataMigration

/**
 * Source of the legacy enquete rows that EnqueteMigrationUseCaseImpl migrates.
 */
interface EnqueteExtractor : DataMigration<EnqueteAnswer>
