package event

/** Posted when the documents of book [id] start downloading; [total] is the number of documents. */
class BookDownloadStartedEvent(val id: Int, val total: Int) : DownloadStartedEvent()
