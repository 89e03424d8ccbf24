/*
 * Single-method functional interface, so a suspending migration step can be written as a lambda.
 */
package migration2

fun interface MigrationStep {
    suspend fun migrate()
}
