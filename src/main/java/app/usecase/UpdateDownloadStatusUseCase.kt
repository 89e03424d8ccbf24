/*
 * Declares a suspending update of a book's download-complete flag.
 */
package app.usecase

/**
 * ダウンロード状況を更新する
 */
interface UpdateDownloadStatusUseCase {
    suspend fun updateDownloadStatus(bookId: Int, isDownloadCompleted: Boolean)
}
