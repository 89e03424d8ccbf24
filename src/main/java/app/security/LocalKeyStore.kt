/*
 * Supplies a 16-byte AES key kept in a file, creating it on the first call and caching it in
 * memory afterwards.
 */
package app.security

import android.content.Context
import app.binding.adapters.FileUtils
import java.io.File
import java.util.UUID

object LocalKeyStore {
	private var cachedKey: ByteArray? = null
	
	@JvmStatic
	@Synchronized
	fun getOrCreateKey(context: Context): ByteArray {
		// Once cachedKey is set, later changes to the file are not seen.
		return cachedKey ?: run {
			val keyFile = File(FileUtils.getFilesDirectory(context), ".apodihfaht")
			if (!keyFile.exists()) {
				// The first 16 characters of a UUID string are ASCII, so the seed is exactly 16
				// bytes.
				val seed = UUID.randomUUID().toString().substring(0, 16).toByteArray()
				val key = Cryptor.generateAesKey(seed)
				keyFile.writeBytes(key)
			}
			// The key is read back from disk even right after writing it, so the cached key always
			// matches the file.
			keyFile.readBytes().also { cachedKey = it }
		}
	}
}
