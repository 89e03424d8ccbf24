/*
 * Declares a suspending operation that removes the given file.
 */
package usecase

import java.io.File

interface DeleteFileUseCase {
    suspend fun deleteFile(file: File)
}
