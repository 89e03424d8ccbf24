/*
 * Declares an invokable flow of a nullable string for each book document.
 */
package app.usecase

import kotlinx.coroutines.flow.Flow

interface GetDocumentPathUseCase {
    operator fun invoke(bookId: Int, documentId: Int): Flow<String?>
}
