/*
 * Builds the on-disk layout for books and their documents: a directory per book id, a subdirectory
 * per document id, and fixed-name folders (ad, competition, thumb, tmp) beneath them. Each getter
 * resolves its parent through getBookDirectory or getDocumentDirectory, so calling any of them
 * creates the whole chain of missing folders. Bitmaps can also be written as JPEG into a private
 * temp folder through BitmapUtils2.
 */
package app.binding.adapters

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import app.security.DirUtils
import java.io.File

object DocumentDirs {
    /**
     * mkdirs also creates missing parents, and a path that already exists, even as a plain file,
     * is left untouched.
     */
    private fun ensureDirectory(file: File) {
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    // Falls back to the public external storage directory when the app-specific one is unavailable.
    @JvmStatic
    fun getBookDirectory(context: Context, bookId: Int): File {
        val directory = context.getExternalFilesDir(bookId.toString()) ?: Environment.getExternalStoragePublicDirectory(bookId.toString())
        ensureDirectory(directory)
        return directory
    }

    @JvmStatic
    fun getBookInfoFile(context: Context, bookId: Int): File {
        // Only the book directory is created here; the info file itself is not.
        return File(getBookDirectory(context, bookId), "a28100fa6a50a3cbd5dd6b7e69b0a4377f855523")
    }

    @JvmStatic
    fun getDocumentDirectory(context: Context, bookId: Int, documentId: Int): File {
        val directory = File(getBookDirectory(context, bookId), documentId.toString())
        ensureDirectory(directory)
        return directory
    }

    @JvmStatic
    fun saveBitmapToTemp(context: Context, bitmap: Bitmap): File {
        val directory = DirUtils.getPrivateDir(context, "9405cdd828528e0e406f570931327572")
        // The name is the current time in milliseconds, so two saves within the same millisecond
        // map to one file and the later one replaces it.
        val file = File(directory, System.currentTimeMillis().toString())
        BitmapUtils2.saveBitmapToFile(bitmap, file)
        return file
    }

    fun getAdDirectory(context: Context, bookId: Int, documentId: Int): File {
        val directory = File(getDocumentDirectory(context, bookId, documentId), "ad")
        ensureDirectory(directory)
        return directory
    }

    fun getCompetitionDirectory(context: Context, bookId: Int, documentId: Int): File {
        val directory = File(getDocumentDirectory(context, bookId, documentId), "competition")
        ensureDirectory(directory)
        return directory
    }

    fun getTmpDirectory(context: Context, bookId: Int): File {
        val directory = File(getBookDirectory(context, bookId), "tmp")
        ensureDirectory(directory)
        return directory
    }

    fun getThumbDirectory(context: Context, bookId: Int): File {
        val directory = File(getBookDirectory(context, bookId), "thumb")
        ensureDirectory(directory)
        return directory
    }

    fun getDocumentThumbDirectory(context: Context, bookId: Int, documentId: Int): File {
        val directory = File(getDocumentDirectory(context, bookId, documentId), "thumb")
        ensureDirectory(directory)
        return directory
    }
}
