/*
 * Turns the nullable book-if-downloaded flow into a Boolean flow: each emission becomes true when
 * a book value is present and false when it is null.
 */
package app.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsBookDownloadedUseCaseImpl @Inject constructor(
    private val getBookIfDownloaded: GetBookIfDownloadedUseCase
) : IsBookDownloadedUseCase {

    override fun isDownloaded(bookId: Int): Flow<Boolean> =
        getBookIfDownloaded.getIfDownloaded(bookId).map { it != null }

}
