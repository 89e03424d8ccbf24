package event

/** Posted on the bus when the download of a document or a book ends. */
abstract class DownloadEvent(val bookId: Int, val documentId: Int, val isSuccessful: Boolean)
