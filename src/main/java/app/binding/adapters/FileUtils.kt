/*
 * Resolves app storage locations, namely the index and journal files under the internal filesDir
 * and named external folders, and copies streams.
 */
package app.binding.adapters

import android.content.Context
import java.io.File
import java.io.InputStream
import java.io.OutputStream

object FileUtils {
    @JvmStatic
    fun getIndexFile(context: Context): File {
        return File(getFilesDirectory(context), ".9ec6110556db46c3ade5091087364e48ade31d6c")
    }

    @JvmStatic
    fun getJournalFile(context: Context): File {
        return File(getFilesDirectory(context), ".1b05d49c693989c046924e385ae8eb4b20355256")
    }

    fun getFilesDirectory(context: Context): File {
        return context.filesDir
    }

    fun getExternalDirectory(context: Context, directoryName: String): File {
        val externalFileStorageDirectory = context.getExternalFilesDir(directoryName)
        // getExternalFilesDir returns null when shared storage is unavailable; getDir then
        // supplies a private internal directory, creating it if needed.
        return externalFileStorageDirectory ?: context.getDir(directoryName, Context.MODE_PRIVATE)
    }

    /**
     * Both streams are closed when copying ends or throws, by closing their buffered wrappers.
     */
    fun copyStream(input: InputStream, output: OutputStream) {
        input.buffered().use {
            output.buffered().use {
                input.copyTo(output)
            }
        }
    }
}
