package app.usecase

import book.repository.BookRepository
import jp.co.brimeren.book.entity.Book
import javax.inject.Inject

internal class GetBooksUseCaseImpl @Inject constructor(
    private val repository: BookRepository
) : GetBooksUseCase {

    /**
     * Whether books are fetched or reused is decided by the repository.
     */
    override suspend operator fun invoke(): List<Book> =
        repository.getLatestBooksIfNotExists()

}
