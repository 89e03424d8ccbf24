package app.usecase

import kotlinx.coroutines.flow.Flow

interface GetDocumentPathUseCase {
    /**
     * Emits a nullable string for the given book and document pair.
     */
    fun getDocumentPath(bookId: Int, documentId: Int): Flow<String?>
}
