/*
 * Gives each book a temporary directory and builds random-UUID file paths inside it, so repeated
 * calls for one book yield distinct paths; the file itself is not created on disk.
 */
package app.image

import android.content.Context
import app.binding.adapters.DocumentDirs
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BookFileFactory @Inject constructor(private val context: Context) {
    fun getBookDirectory(bookId: Int) = DocumentDirs.getTmpDirectory(context, bookId)

    fun createTempFile(bookId: Int): File = UUID.randomUUID().toString().let { File(getBookDirectory(bookId), it) }
}
