/*
 * Declares a suspending, one-shot fetch of a list of books.
 */
package app.usecase

import jp.co.brimeren.book.entity.Book

interface GetBooksUseCase {
    suspend fun getBooks(): List<Book>
}
