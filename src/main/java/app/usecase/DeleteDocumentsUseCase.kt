/*
 * A suspending call keyed only by the book's integer id.
 */
package app.usecase

/**
 * 書籍のダウンロードを削除する
 */
interface DeleteDocumentsUseCase {
    suspend fun delete(bookId: Int)
}
