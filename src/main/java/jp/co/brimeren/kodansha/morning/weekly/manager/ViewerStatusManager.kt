package jp.co.brimeren.kodansha.morning.weekly.manager

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The book viewer's state across screens: which book it shows and where the reader is in it.
 */
@Singleton
class ViewerStatusManager @Inject constructor(
    private val viewerManager: ViewerManager,
) {

    /**
     * Opens the book in the viewer, unless it is already the one shown, so its reading position
     * is kept.
     */
    suspend fun showBook(bookId: Int) {
        if (viewerManager.isCurrentBook(bookId)) return
        viewerManager.setBook(bookId)
    }

    /**
     * Lists the shown book's pages again, so that images downloaded since replace the ones listed.
     */
    suspend fun reloadBook() {
        viewerManager.bookFlow.value?.let { viewerManager.setBook(it.id) }
    }

    /**
     * Stores the current page of the shown book as its reading position.
     */
    suspend fun saveStatus() {
        viewerManager.saveReadingPosition()
    }
}
