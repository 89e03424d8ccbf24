/*
 * Pairs a required book row with its documents' combined rows.
 */
package app.bookshelf.model

import jp.co.brimeren.book.repository.local.entity.BookTable

data class BookWithSet(
    val book: BookTable,
    val documents: List<DocumentWithSet>
)
