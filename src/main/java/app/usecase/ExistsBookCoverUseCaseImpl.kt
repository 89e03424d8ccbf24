/*
 * Reports whether a book's cover exists by resolving its file from the book id and checking that
 * file on disk.
 */
package app.usecase

import javax.inject.Inject

class ExistsBookCoverUseCaseImpl @Inject constructor(
    private val getBookCoverFile: GetBookCoverFileUseCase
) : ExistsBookCoverUseCase {

    override suspend fun exists(bookId: Int): Boolean =
        getBookCoverFile(bookId).exists()

}
