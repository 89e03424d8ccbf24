/*
 * Groups a book row with its reading row, download row and document rows. The book, reading and
 * download rows may each be null.
 */
package app.bookshelf.model

import jp.co.brimeren.book.repository.local.entity.BookDownloadTable
import jp.co.brimeren.book.repository.local.entity.BookReadingTable
import jp.co.brimeren.book.repository.local.entity.BookTable
import jp.co.brimeren.book.repository.local.entity.DocumentTable

data class BookWithGet(
    val book: BookTable?,
    val reading: BookReadingTable?,
    val download: BookDownloadTable?,
    val documents: List<DocumentTable>
)
