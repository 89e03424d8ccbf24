/*
 * Declares an invokable source of a flow of book lists.
 */
package app.usecase

import jp.co.brimeren.book.entity.Book
import kotlinx.coroutines.flow.Flow

interface GetBooksFlowUseCase {
    operator fun invoke(): Flow<List<Book>>
}
