/*
 * Resolves a book's cover file as a fixed file name inside the directory returned for that book
 * id, so every book's cover sits at the same relative path.
 */
package app.usecase

import java.io.File
import javax.inject.Inject

class GetBookCoverFileUseCaseImpl @Inject constructor(
    private val getBookDirectory: GetBookDirectoryUseCase
) : GetBookCoverFileUseCase {

    override suspend operator fun invoke(bookId: Int): File =
        File(getBookDirectory.getBookDirectory(bookId), "a28100fa6a50a3cbd5dd6b7e69b0a4377f855523")

}
