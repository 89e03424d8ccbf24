/*
 * Downloads a book's cover only when it is not already present, using the existence check and the
 * cover-file lookup, both keyed by the book id.
 */
package app.usecase

import android.net.Uri
import androidx.core.net.toUri
import app.api.DownloadFileUseCase
import jp.co.brimeren.book.entity.Book
import javax.inject.Inject

class DownloadBookCoverUseCaseImpl @Inject constructor(
    private val existsBookCover: ExistsBookCoverUseCase,
    private val getBookCoverFile: GetBookCoverFileUseCase,
    private val downloadFile: DownloadFileUseCase
) : DownloadBookCoverUseCase {

    override suspend fun download(book: Book) {
        // An existing cover is left as it is and not fetched again, so an old file stays until it
        // is removed elsewhere.
        if (!existsBookCover.exists(book.id)) {
            // The image URL string is parsed into an Android Uri for the download call.
            val uri: Uri = book.imageUrl.toUri()
            val file = getBookCoverFile(book.id)
            downloadFile(uri, file)
        }
    }

}
