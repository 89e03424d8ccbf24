/*
 * Gives each installation an id that is kept in a file once it is made. MacInstallation is tried
 * first, but it does not override getId, so it returns only an id whose file already exists and
 * otherwise returns null. UuidInstallation then loads its own file or creates an id from a SHA-256
 * of the advertising id or of a random UUID.
 */
package app.security

import android.content.Context
import app.binding.adapters.FileUtils
import java.io.File
import java.util.UUID

object InstallationId {
	suspend fun getId(context: Context): String =
		MacInstallation.loadOrCreateId(context) ?: UuidInstallation.getRequiredId(context)
	
	private object MacInstallation : IdInstallation {
		
		override val fileName = "MAC_INSTALLATION"
		
	}
	
	private object UuidInstallation : RequireIdInstallation {
		override val fileName = "INSTALLATION"
		
		override suspend fun getId(context: Context): String =
			Cryptor.sha256Hex(AndroidUtils.getAdvertisingId(context) ?: UUID.randomUUID().toString())
		
	}
	
	private interface IdInstallation {
		// Creates a new id; null when none is available.
		suspend fun getId(context: Context): String? = null
		val fileName: String
		
		fun getFile(context: Context) = File(FileUtils.getFilesDirectory(context), fileName)
		
		// Reads the stored id, or creates one and stores it.
		suspend fun loadOrCreateId(context: Context): String? {
			val file = getFile(context)
			return if (file.exists()) {
				// The stored text is returned as it is, so the id stays the same even if the
				// advertising id changes later.
				file.readText()
			} else {
				getId(context)?.also { file.writeBytes(it.toByteArray()) }
			}
		}
	}
	
	private interface RequireIdInstallation : IdInstallation {
		/**
		 * UuidInstallation's getId always returns a string, so this requireNotNull does not fail
		 * for it.
		 */
		suspend fun getRequiredId(context: Context): String = requireNotNull(loadOrCreateId(context))
	}
}
