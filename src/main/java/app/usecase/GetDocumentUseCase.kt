/*
 * Declares an invokable flow of a nullable Competition for each book document.
 */
package app.usecase

import competition.Competition
import kotlinx.coroutines.flow.Flow

interface GetDocumentUseCase {
    operator fun invoke(bookId: Int, documentId: Int): Flow<Competition?>
}
