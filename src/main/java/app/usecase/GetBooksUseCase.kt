package app.usecase

import jp.co.brimeren.book.entity.Book

/**
 * One-shot book list, unlike the Flow from GetBooksFlowUseCase.
 */
internal interface GetBooksUseCase {
    suspend operator fun invoke(): List<Book>
}
