package event

import jp.co.brimeren.book.entity.Book

/** Posted on the bus for each latest book that the update check finds. */
class BookEvent(val book: Book)
