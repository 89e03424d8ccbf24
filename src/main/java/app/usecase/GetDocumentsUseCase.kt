/*
 * Callers collect a flow of the book's documents rather than a single list.
 */
package app.usecase

import jp.co.brimeren.book.entity.Document
import kotlinx.coroutines.flow.Flow

/**
 * 書籍の作品一覧を取得する
 */
interface GetDocumentsUseCase {
    operator fun invoke(bookId: Int): Flow<List<Document>>
}
