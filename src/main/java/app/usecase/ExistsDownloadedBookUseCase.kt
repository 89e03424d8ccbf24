package app.usecase

/**
 * True when at least one downloaded book exists at call time.
 */
internal interface ExistsDownloadedBookUseCase {
    suspend operator fun invoke(): Boolean
}
