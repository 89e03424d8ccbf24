package app.usecase

import java.io.File

/**
 * Per-book directory; the cover file is placed directly inside it.
 */
internal interface GetBookDirectoryUseCase {
    suspend operator fun invoke(bookId: Int): File
}
