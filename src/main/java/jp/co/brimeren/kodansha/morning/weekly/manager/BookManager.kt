/*
 * Fronts the book storage and cover use cases as one injected singleton. It turns each use case's
 * flow into a single suspend result by taking the flow's first emission. Every deletion path ends
 * in deleteBook, which removes a book's data and then announces its id on deletedBookIds, so
 * observers learn of deletions made from any caller.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import app.usecase.DeleteDocumentsUseCase
import app.usecase.DownloadBookCoverUseCase
import app.usecase.ExistsBookCoverUseCase
import app.usecase.ExistsDownloadedBookUseCase
import app.usecase.GetAllBooksUseCase
import app.usecase.GetBookIfDownloadedUseCase
import app.usecase.GetBookOnceUseCase
import app.usecase.GetBookUseCase
import app.usecase.GetBooksFlowUseCase
import app.usecase.GetBooksUseCase
import app.usecase.GetDownloadedBooksFlowUseCase
import app.usecase.IsBookDownloadedUseCase
import app.usecase.SaveReadingPositionUseCase
import app.usecase.UpdateDownloadStatusUseCase
import jp.co.brimeren.book.entity.Book
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BookManager @Inject constructor(
  private val getBookUseCase: GetBookUseCase,
  private val getBookIfDownloadedUseCase: GetBookIfDownloadedUseCase,
  private val existsDownloadedBookUseCase: ExistsDownloadedBookUseCase,
  private val isBookDownloadedUseCase: IsBookDownloadedUseCase,
  private val getDownloadedBooksUseCase: GetDownloadedBooksFlowUseCase,
  private val getNotDownloadedBooksUseCase: GetBooksFlowUseCase,
  private val getLatestBooksIfNotExistsUseCase: GetBooksUseCase,
  private val refreshBookUseCase: GetBookOnceUseCase,
  private val refreshLatestBooksUseCase: GetAllBooksUseCase,
  private val updateBookDownloadIsCompletedUseCase: UpdateDownloadStatusUseCase,
  private val updateBookReadingPositionUseCase: SaveReadingPositionUseCase,
  private val deleteBookUseCase: DeleteDocumentsUseCase,
  private val existsBookCoverUseCase: ExistsBookCoverUseCase,
  private val downloadBookCoverUseCase: DownloadBookCoverUseCase
) {

  /**
   * This flow has no replay and no buffer. emit suspends until each current collector takes the
   * id, an id emitted with no collector is dropped, and late subscribers never see earlier
   * deletions.
   */
  private val mutableDeletedBookIds = MutableSharedFlow<Int>()

  val deletedBookIds: SharedFlow<Int> = mutableDeletedBookIds

  /**
   * Takes only the first list the flow emits and deletes each book in it in turn, so books that
   * appear after that snapshot are kept.
   */
  suspend fun cleanBook() {
    getNotDownloadedBooksUseCase().first().forEach {
      deleteBook(it.id)
    }
  }

  suspend fun deleteAllDownloadedBooks() {
    getDownloadedBooksUseCase().first().forEach {
      deleteBook(it.id)
    }
  }

  /**
   * The id is emitted only after delete returns; if delete throws, no collector hears of the book.
   */
  suspend fun deleteBook(bookId: Int) {
    deleteBookUseCase.delete(bookId)
    mutableDeletedBookIds.emit(bookId)
  }

  /**
   * True calls getBooks on one use case; false, the default, calls getAllBooks on another.
   */
  suspend fun getLatestBooks(ifNotExists: Boolean = false): List<Book> {
    return if (ifNotExists) {
      getLatestBooksIfNotExistsUseCase.getBooks()
    } else {
      refreshLatestBooksUseCase.getAllBooks()
    }
  }

  suspend fun downloadBookCover(book: Book) {
    downloadBookCoverUseCase.download(book)
  }

  /**
   * Suspends until the flow emits once; a flow that completes without emitting makes first throw
   * NoSuchElementException.
   */
  suspend fun getBook(bookId: Int): Book? {
    return getBookUseCase.getBook(bookId).first()
  }

  suspend fun getBookIfDownloaded(bookId: Int): Book? {
    return getBookIfDownloadedUseCase.getIfDownloaded(bookId).first()
  }

  suspend fun hasDownloadedBook(): Boolean {
    return existsDownloadedBookUseCase.existsDownloaded()
  }

  suspend fun isBookDownloaded(bookId: Int): Boolean {
    return isBookDownloadedUseCase.isDownloaded(bookId).first()
  }

  suspend fun hasBookCover(bookId: Int): Boolean {
    return existsBookCoverUseCase.exists(bookId)
  }

  /**
   * A null result from getBookOnce throws NullPointerException here, so callers get a Book or an
   * exception, never null.
   */
  suspend fun refreshBook(bookId: Int): Book {
    return refreshBookUseCase.getBookOnce(bookId)!!
  }

  suspend fun markBookDownloadCompleted(bookId: Int) {
    updateBookDownloadIsCompletedUseCase.updateDownloadStatus(bookId, true)
  }

  suspend fun updateReadingPosition(bookId: Int, readingPagePosition: Int) {
    updateBookReadingPositionUseCase.saveReadingPosition(bookId, readingPagePosition)
  }
}
