package app.usecase

import kotlinx.coroutines.flow.Flow

/**
 * Flow of whether the given book is currently downloaded.
 */
interface IsBookDownloadedUseCase {
    fun isDownloaded(bookId: Int): Flow<Boolean>
}
