/*
 * Pairs a document row with its competition row, which may be null.
 */
package app.bookshelf.model

import jp.co.brimeren.book.repository.local.entity.DocumentCompetitionTable
import jp.co.brimeren.book.repository.local.entity.DocumentTable

data class DocumentWithSet(
    val document: DocumentTable,
    val competition: DocumentCompetitionTable?
)
