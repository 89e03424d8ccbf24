/*
 * Contract for a migration source: extract() returns legacy items; complete() is a suspending
 * finishing step.
 */
package migration2

interface DataMigration<T> {

    fun extract(): List<T>

    suspend fun complete()
}
