package event

/** A page of the book whose thumbnail file is missing and has to be downloaded again. */
class ThumbnailNotFoundEvent(val bookId: Int, val pageIndex: Int)
