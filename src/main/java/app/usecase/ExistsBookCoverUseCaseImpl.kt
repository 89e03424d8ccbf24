package app.usecase

import javax.inject.Inject

internal class ExistsBookCoverUseCaseImpl @Inject constructor(
    private val getBookCoverFile: GetBookCoverFileUseCase
) : ExistsBookCoverUseCase {

    /**
     * Checks existence only; an empty or partly written file still counts.
     */
    override suspend operator fun invoke(bookId: Int): Boolean =
        getBookCoverFile(bookId).exists()

}
