package event

/** The end of a thumbnail download of one document, or with [isBook] of the whole book. */
class DownloadFinishedEvent(
    bookId: Int,
    documentId: Int,
    isSuccessful: Boolean,
    val isBook: Boolean,
) : DownloadEvent(bookId, documentId, isSuccessful)
