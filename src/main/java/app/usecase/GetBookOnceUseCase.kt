/*
 * Declares a one-shot suspending lookup of a book by id, which may yield null.
 */
package app.usecase

import jp.co.brimeren.book.entity.Book

/**
 * 書籍を取得する
 */
interface GetBookOnceUseCase {
    suspend fun getBookOnce(bookId: Int): Book?
}
