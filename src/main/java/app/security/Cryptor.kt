/*
 * Wraps JCA ciphers for three key kinds: AES/CBC stream decryption driven by a "key,iv" string,
 * plain "AES" for files and byte arrays, and RSA with a key pair kept in two files. Every public
 * encrypt and decrypt method builds its cipher through getCipher2, which maps a KeyType to a
 * transformation. Key-pair reads are serialised on lock, and a missing key file makes a new pair
 * that overwrites both files. It also has helpers for password-protected zip extraction, AES key
 * generation from a seed, and SHA-256 hex.
 */
package app.security

import android.content.Context
import android.util.Base64
import app.binding.adapters.FileUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Cryptor {
	/**
	 * Held by getPrivateKey and getPublicKey so that two first-time callers cannot both generate
	 * and write a key pair.
	 */
	private val lock = Any()
	
	enum class KeyType {
		KeyPair, Service, App,
	}
	
	enum class CipherMode {
		Encrypt, Decrypt,
	}
	
	// Parses a "base64Key,base64Iv" pair.
	private class KeyIvPair(keyIv: String) {
		private val key: ByteArray
		private val iv: ByteArray
		
		init {
			// Only the first two comma-separated parts are used; with fewer than two, indexing
			// throws, and bad Base64 makes decode throw.
			val split = keyIv.split(",").toTypedArray()
			key = Base64.decode(split[0], Base64.DEFAULT)
			iv = Base64.decode(split[1], Base64.DEFAULT)
		}
		
		fun getIv(): ByteArray {
			return iv
		}
		
		fun getKey(): ByteArray {
			return key
		}
	}
	
	/**
	 * Service uses CBC and needs an IvParameterSpec in param; App and KeyPair are called with
	 * null, so the cipher is initialised without parameters.
	 */
	private fun getCipher2(
		cipherMode: CipherMode,
		cryptographyType: KeyType,
		key: Key,
		param: AlgorithmParameterSpec?,
	): Cipher {
		
		val flag: Int = when (cipherMode) {
			CipherMode.Encrypt -> Cipher.ENCRYPT_MODE
			CipherMode.Decrypt -> Cipher.DECRYPT_MODE
		}
		
		val keyType = when (cryptographyType) {
			KeyType.Service -> "AES/CBC/PKCS5Padding"
			KeyType.App -> "AES"
			KeyType.KeyPair -> "RSA/ECB/PKCS1Padding"
		}
		
		val instance = Cipher.getInstance(keyType)
		if (param != null) {
			instance.init(flag, key, param)
		} else {
			instance.init(flag, key)
		}
		return instance
	}
	
	@JvmStatic
	fun decryptStream(inputStream: InputStream, password: String): InputStream {
		val keyIvPair = KeyIvPair(password)
		val key = makeAesKey(keyIvPair.getKey())
		val iv = IvParameterSpec(keyIvPair.getIv())
		val cipher = getCipher2(CipherMode.Decrypt, KeyType.Service, key, iv)
		val bufferedIn = if (inputStream is BufferedInputStream) {
			inputStream
		} else {
			BufferedInputStream(inputStream, 8192)
		}
		// The result decrypts lazily as it is read; closing it also closes the wrapped source
		// stream.
		return CipherInputStream(BufferedInputStream(bufferedIn), cipher)
	}
	
	@JvmStatic
	@Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
	fun getPrivateKey(context: Context): PrivateKey = synchronized(lock) {
		val indexFile = FileUtils.getIndexFile(context)
		// The private key is stored PKCS#8-encoded; if this file is missing, a new pair is made,
		// and that pair also replaces the public key file.
		if (!indexFile.exists()) {
			initializeKeyPair2(context).private
		} else {
			KeyFactory.getInstance("RSA").generatePrivate(
				PKCS8EncodedKeySpec(
					indexFile.readBytes()
				)
			)
		}
	}
	
	@JvmStatic
	@Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
	fun getPublicKey(context: Context): PublicKey = synchronized(lock) {
		val journalFile = FileUtils.getJournalFile(context)
		// The public key is stored X.509-encoded; a missing file regenerates both halves, like
		// getPrivateKey.
		if (!journalFile.exists()) {
			initializeKeyPair2(context).public
		} else {
			KeyFactory.getInstance("RSA").generatePublic(
				X509EncodedKeySpec(
					journalFile.readBytes()
				)
			)
		}
	}
	
	@Throws(NoSuchAlgorithmException::class)
	private fun getSecureRandom(): SecureRandom = SecureRandom.getInstance("SHA1PRNG")
	
	// Generates a new RSA key pair and stores both halves on disk.
	@Synchronized
	@Throws(NoSuchAlgorithmException::class)
	private fun initializeKeyPair2(context: Context): KeyPair {
		val instance = KeyPairGenerator.getInstance("RSA")
		val secureRandom = getSecureRandom()
		// With a 1024-bit key, RSA/PKCS1 blocks are 128 bytes, and each one holds at most 117
		// bytes of plaintext.
		instance.initialize(1024, secureRandom)
		val genKeyPair = instance.genKeyPair()
		FileUtils.getJournalFile(context).writeBytes(genKeyPair.public.encoded)
		FileUtils.getIndexFile(context).writeBytes(genKeyPair.private.encoded)
		return genKeyPair
	}
	
	// The default password is stored Base64-encoded.
	fun unzip(
		zipFile: File,
		output: File,
		password: String = String(Base64.decode("N3SoHSkqXZD1TC==", Base64.DEFAULT), Charsets.UTF_8),
	) {
		// mkdirs also creates missing parent directories before zip4j extracts every entry into
		// this path, using password for encrypted entries.
		if (!output.exists()) {
			output.mkdirs()
		}
		net.lingala.zip4j.core.ZipFile(zipFile).apply {
			setPassword(password)
			extractAll(output.absolutePath)
		}
	}
	
	fun decryptFile(target: File, key: ByteArray): InputStream {
		// The file is opened at once, so a missing target throws here; an AES key that is not 16,
		// 24 or 32 bytes fails when the cipher is initialised.
		val secret = makeAesKey(key)
		val cipher = getCipher2(CipherMode.Decrypt, KeyType.App, secret, null)
		val file = FileInputStream(target)
		val bufferedIn = BufferedInputStream(file, 8192)
		return CipherInputStream(bufferedIn, cipher)
	}
	
	fun decryptBytes(target: ByteArray, key: ByteArray): ByteArray {
		val secret = makeAesKey(key)
		val cipher = getCipher2(CipherMode.Decrypt, KeyType.App, secret, null)
		// doFinal handles the whole array in one call and throws if the padding check fails, for
		// example with the wrong key.
		return cipher.doFinal(target)
	}
	
	fun decryptWithPrivateKey(context: Context, target: ByteArray): String {
		val cipher = getCipher2(CipherMode.Decrypt, KeyType.KeyPair, getPrivateKey(context), null)
		// The ciphertext must be one RSA block (128 bytes for the generated key); the bytes are
		// turned into text with the platform default charset.
		return String(cipher.doFinal(target))
	}
	
	@Throws(FileNotFoundException::class)
	fun encryptFile(target: File, key: ByteArray): InputStream {
		val secret = makeAesKey(key)
		val cipher = getCipher2(CipherMode.Encrypt, KeyType.App, secret, null)
		val file = FileInputStream(target)
		val bufferedIn = BufferedInputStream(file, 8192)
		return CipherInputStream(bufferedIn, cipher)
	}
	
	fun encryptBytes(target: ByteArray, key: ByteArray): ByteArray {
		val secret = makeAesKey(key)
		val cipher = getCipher2(CipherMode.Encrypt, KeyType.App, secret, null)
		return cipher.doFinal(target)
	}
	
	fun generateAesKey(seed: ByteArray): ByteArray {
		val secureRandom = getSecureRandom()
		secureRandom.setSeed(seed)
		val instance = KeyGenerator.getInstance("AES")
		// A 128-bit key is returned as 16 encoded bytes; the seed is set before the generator
		// draws from secureRandom.
		instance.init(128, secureRandom)
		return instance.generateKey().encoded
	}
	
	/**
	 * Each digest byte is formatted unsigned as two hex digits, e.g. -1 becomes "ff", giving 64
	 * characters; the fallback returns Base64 of the text, which has a different length and a
	 * trailing newline.
	 */
	fun sha256Hex(txt: String): String = try {
		MessageDigest.getInstance("SHA-256")
			.digest(txt.toByteArray())
			.joinToString("") { "%02x".format(it) }
	} catch (e: NoSuchAlgorithmException) {
		Base64.encodeToString(txt.toByteArray(), Base64.DEFAULT)
	}
	
	/**
	 * SecretKeySpec does not check the key length; cipher init does.
	 */
	private fun makeAesKey(key: ByteArray) = SecretKeySpec(key, "AES")
}
