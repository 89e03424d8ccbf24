/*
 * Deletes files recursively, with a null file counted as success, and lists only the regular files
 * directly inside a directory.
 */
package app.security

import java.io.File

object FileHelper {
	@JvmStatic
	fun deleteFile(file: File?): Boolean {
		return if (file == null) true else {
			file.deleteRecursively().also { timber.log.Timber.d("file deleted: %s", file) }
		}
	}
	
	fun listFiles(dir: File): List<File> {
		require(dir.isDirectory) { "${dir.absolutePath} is not directory" }
		// When listFiles returns null, for example on an I/O error, an empty list is returned.
		return dir.listFiles { file -> file.isFile }
			?.toList() ?: listOf()
	}
}
