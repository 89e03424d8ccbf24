/*
 * Supplies a bookshelf screen with back-number list items for the currently selected book type,
 * plus its view-type and reset streams. setSelectedBook feeds a BehaviorSubject that drives both
 * bookshelfItems and selectedBooks. bookshelfItems combines the selection with
 * bookshelfManager.backNumbers, keeps the matching back numbers and turns them into items flagged
 * with their download state. Book deletions trigger getItems, which asks bookshelfManager to show
 * the selected type again.
 */
package app.bookshelf2

import app.bookshelf.BookType
import app.bookshelf.BookshelfManager
import app.bookshelf.ViewType
import app.bookshelf3.BookshelfListItem
import app.ext.formatDate
import app.ui.DisposableHolder
import app.usecase.GetDownloadedBooksFlowUseCase
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.Single
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BackNumber
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.rx2.asObservable
import javax.inject.Inject

class BookshelfListUseCase @Inject constructor(
    private val bookManager: BookManager,
    private val bookshelfManager: BookshelfManager,
    private val getDownloadedBooksUseCase: GetDownloadedBooksFlowUseCase
) : DisposableHolder() {

    /**
     * Has no initial value, so the derived streams emit nothing until a non-null type is first
     * selected; later subscribers get the latest type replayed.
     */
    private val selectedBookSubject: BehaviorSubject<BookType> = BehaviorSubject.create()

    val bookshelfChanges: Observable<ViewType> = bookshelfManager.viewType

    // Back numbers of the selected type's course, turned into list items with their download state
    val bookshelfItems: Observable<List<BookshelfListItem>> =
        Observables.combineLatest(selectedBookSubject, bookshelfManager.backNumbers)
            .filter { it.second.containsKey(it.first.courseKind) }
            .map {
                val bookType = it.first
                // The filter above already proved the key exists, so this non-null assertion
                // cannot fail.
                val backNumbersForCourseKind = it.second[bookType.courseKind]!!

                // Keeps only back numbers whose bookType is found in the selected type's id.
                backNumbersForCourseKind.filter { number ->
                    bookType.id.contains(number.bookType)
                }
            }
            .concatMapSingle { toBookshelfItem(it) }

    // Emits only when the reset event is for the very type that is currently selected
    val selectedBooks: Observable<BookType> = Observables.combineLatest(selectedBookSubject, bookshelfManager.resetEvents)
        .filter { it.first === it.second }
        .map { it.second }

    fun getSelectedBook(): BookType? {
        return selectedBookSubject.value
    }

    init {
        // Each deleted book id re-runs getItems; the subscription lasts until disposables is
        // cleared.
        bookManager.deletedBookIds
            .asObservable()
            .subscribe {
                getItems()
            }
            .addTo(disposables)
    }

    fun deleteBook(bookId: Int) {
        // Runs the deletion on the io scheduler and returns at once, without a result for the
        // caller.
        rxSingle {
            bookManager.deleteBook(bookId)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe()
    }

    private fun toBookshelfItem(backNumbers: List<BackNumber>): Single<List<BookshelfListItem>> = rxSingle {
        // Takes only the first snapshot of downloaded books, so later downloads appear only when a
        // new list is converted.
        val downloadedBookIds = getDownloadedBooksUseCase().first().map { it.id }

        backNumbers.map {
            BookshelfListItem(
                bookId = it.bookId,
                imageUrl = it.bookImageUrl.ifEmpty { it.bookThumbUrl },
                thumbnailUrl = it.bookThumbUrl,
                title = it.bookTitle,
                publicDate = it.getPublicDateText().await(),
                isNew = it.isNewBook(),
                isDownloaded = downloadedBookIds.contains(it.bookId)
            )
        }
    }

    private fun BackNumber.getPublicDateText(): Single<String> =
        Single.fromCallable { bookPublicTime.formatDate("yyyy'年'MM'月'dd'日'") }

    fun setSelectedBook(value: BookType?) {
        // Null is ignored, so the previous selection stays in place.
        value?.let {
            selectedBookSubject.onNext(it)
        }
    }

    fun getItems() {
        getSelectedBook()?.also {
            // Does nothing when no type has been selected yet.
            bookshelfManager.setShown2(it)
        }
    }
}
