/*
 * Runs the token, book and enquete migrations in that fixed order as one suspending call.
 */
package migration

import app.migration.BookMigrationUseCase
import migration3.TokenMigrationUseCase
import enquete.migration.EnqueteMigrationUseCase
import javax.inject.Inject

class MigrationUseCase
@Inject
constructor(
    private val token: TokenMigrationUseCase,
    private val book: BookMigrationUseCase,
    private val enquete: EnqueteMigrationUseCase,
) {

    suspend fun migrate() {
        // If a step throws, the later steps do not run.
        token.migrate()
        book.migrate()
        enquete.migrate()
    }
}
