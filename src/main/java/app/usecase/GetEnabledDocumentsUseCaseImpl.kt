/*
 * Derives a book's enabled documents by mapping every document list emitted for that book to only
 * the entries whose isEnabled flag is true; order is kept and an empty list stays empty.
 */
package app.usecase

import jp.co.brimeren.book.entity.Document
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetEnabledDocumentsUseCaseImpl @Inject constructor(
    private val getDocuments: GetDocumentsUseCase
) : GetEnabledDocumentsUseCase {

    override fun getEnabledDocuments(bookId: Int): Flow<List<Document>> =
        getDocuments(bookId).map { documents ->
            documents.filter { it.isEnabled }
        }

}
