/*
 * Shared contract for managers that encrypt, decrypt and locate page image files, with default
 * listing and deletion built on getDocumentFile.
 */
package app.image

import android.graphics.Bitmap
import app.security.FileHelper
import io.reactivex.Observable
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import java.io.File

interface ResourceFileManager {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun getFiles(bookId: Int, documentId: Int): List<File> {
        // listFiles returns null for a missing path or a non-directory, and that case gives an
        // empty list; subdirectories are filtered out.
        return getDocumentFile(bookId, documentId).listFiles()?.filter { it.isFile }.orEmpty()
    }

    suspend fun getDocumentFile(bookId: Int, documentId: Int): File

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun deleteFiles(bookId: Int, documentId: Int) {
        // Deletes only the top-level files; the directory itself remains.
        getFiles(bookId, documentId).forEach { file ->
            FileHelper.deleteFile(file)
        }
    }

    fun encodeImage(file: File): Observable<File>

    fun decodeImage(page: PageInfo): Observable<Bitmap>

}
