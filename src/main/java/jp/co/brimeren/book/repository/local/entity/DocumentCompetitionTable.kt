/*
 * Ties an image and a start and end time, both kept as strings, to one document of a book, with a
 * flag for enabled entries.
 */
package jp.co.brimeren.book.repository.local.entity

import androidx.annotation.Keep

@Keep
data class DocumentCompetitionTable(
    val id: Int,
    val bookId: Int,
    val documentId: Int,
    val imageUrl: String,
    val startTime: String,
    val endTime: String,
    val isEnabled: Boolean
)
