/*
 * Holds the saved reading position for one book, starting at zero.
 */
package jp.co.brimeren.book.repository.local.entity

import androidx.annotation.Keep

@Keep
data class BookReadingTable(
    val bookId: Int,
    val position: Int = 0
)
