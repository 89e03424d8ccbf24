/*
 * DataMigration of TokenMigration records; TokenMigrationUseCaseImpl calls extract and then
 * complete.
 */
package migration3

import migration2.DataMigration

interface LegacyTokenExtractor : DataMigration<TokenMigration>
