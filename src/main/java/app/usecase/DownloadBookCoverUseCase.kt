/*
 * Declares a suspending contract for downloading one book's cover image.
 */
package app.usecase

import jp.co.brimeren.book.entity.Book

interface DownloadBookCoverUseCase {
    suspend fun download(book: Book)
}
