/*
 * Declares a nullable book flow keyed by book id, collected rather than awaited.
 */
package app.usecase

import jp.co.brimeren.book.entity.Book
import kotlinx.coroutines.flow.Flow

/**
 * 書籍を取得する ダウンロード完了した書籍のみ
 */
interface GetBookIfDownloadedUseCase {
    fun getIfDownloaded(bookId: Int): Flow<Book?>
}
