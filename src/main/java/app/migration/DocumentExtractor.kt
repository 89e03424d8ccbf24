/*
 * Declares the source of legacy document records, each linked to a book by bookId.
 */
package app.migration

import migration2.DataMigration

interface DocumentExtractor : DataMigration<DocumentMigration>
