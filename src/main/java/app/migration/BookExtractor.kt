/*
 * Declares the source of legacy book records for this migration.
 */
package app.migration

import migration2.DataMigration

interface BookExtractor : DataMigration<BookMigration>
