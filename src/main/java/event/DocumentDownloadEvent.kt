package event

/**
 * The end of a high-quality download: of one document, or with [isBook] of the whole book
 * (document id 0).
 */
class DocumentDownloadEvent(
    bookId: Int,
    documentId: Int,
    isSuccessful: Boolean,
    private val isBook: Boolean,
) : DownloadEvent(bookId, documentId, isSuccessful) {

    val id: Int get() = bookId

    fun isFinished(): Boolean = isBook

    fun isProgressed(): Boolean = !isBook
}
