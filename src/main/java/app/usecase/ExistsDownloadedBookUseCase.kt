/*
 * Declares a suspending check for whether any book has been downloaded.
 */
package app.usecase

interface ExistsDownloadedBookUseCase {
    suspend fun existsDownloaded(): Boolean
}
