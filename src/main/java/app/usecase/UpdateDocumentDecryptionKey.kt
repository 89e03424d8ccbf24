/*
 * Hands the key unchanged to BookRepository.saveDecryptionKey and suspends until the repository
 * finishes.
 */
package app.usecase

import book.repository.BookRepository

/**
 * 作品の復号キーを保存する
 */
class UpdateDocumentDecryptionKey(private val repository: BookRepository) {
    suspend fun execute(bookId: Int, documentId: Int, decryptionKey: String) {
        repository.saveDecryptionKey(bookId, documentId, decryptionKey)
    }
}
