/*
 * Declares an invokable source of a flow of downloaded book lists.
 */
package app.usecase

import jp.co.brimeren.book.entity.Book
import kotlinx.coroutines.flow.Flow

interface GetDownloadedBooksFlowUseCase {
    operator fun invoke(): Flow<List<Book>>
}
