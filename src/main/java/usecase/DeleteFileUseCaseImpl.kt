/*
 * Deletes a file, or a directory and everything under it, on the IO dispatcher. It returns Unit
 * whatever deleteRecursively's boolean result is.
 */
package usecase

import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteFileUseCaseImpl @Inject constructor() : DeleteFileUseCase {
    override suspend fun deleteFile(file: File) = withContext(Dispatchers.IO) {
        file.deleteRecursively()
        Unit
    }
}
