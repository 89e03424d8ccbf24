/*
 * Declares a flow of the enabled documents belonging to one book.
 */
package app.usecase

import jp.co.brimeren.book.entity.Document
import kotlinx.coroutines.flow.Flow

interface GetEnabledDocumentsUseCase {
    fun getEnabledDocuments(bookId: Int): Flow<List<Document>>
}
