/*
 * Records for each book whether its download has finished; it starts as incomplete.
 */
package jp.co.brimeren.book.repository.local.entity

import androidx.annotation.Keep

@Keep
data class BookDownloadTable(
    val bookId: Int,
    val isComplete: Boolean = false
)
