/*
 * Contract for loading every book as a list from one suspending call.
 */
package app.usecase

import jp.co.brimeren.book.entity.Book

interface GetAllBooksUseCase {
    suspend fun getAllBooks(): List<Book>
}
