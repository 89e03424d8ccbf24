/*
 * Stores the decryption key string for one document of one book.
 */
package jp.co.brimeren.book.repository.local.entity

import androidx.annotation.Keep

@Keep
data class DocumentDecryptionKeyTable(
    val bookId: Int,
    val documentId: Int,
    val decryptionKey: String
)
