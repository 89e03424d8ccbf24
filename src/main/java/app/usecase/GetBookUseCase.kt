/*
 * Declares an observable, nullable flow of a single book by id.
 */
package app.usecase

import jp.co.brimeren.book.entity.Book
import kotlinx.coroutines.flow.Flow

/**
 * 書籍を取得する
 */
interface GetBookUseCase {
    fun getBook(bookId: Int): Flow<Book?>
}
