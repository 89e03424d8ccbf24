package app.bookshelf2

import app.bookshelf.BookshelfViewModel2
import app.bookshelf.Type
import app.bookshelf.ViewType
import app.bookshelf3.BookshelfListItem
import app.ext.formatDate
import app.ui.DisposableHolder
import app.usecase.GetDownloadedBooksFlowUseCase
import c7.a
import c7.c_2
import e7.a_2
import f6.p_2
import f6.v_2
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BackNumber
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager
import qf.p
import uf.b
import uf.c
import uf.d
import javax.inject.Inject

class BookshelfListUseCase @Inject constructor(
    private val bookManager: BookManager,
    private val bookshelfManager: BookshelfViewModel2,
    private val getDownloadedBooksUseCase: GetDownloadedBooksFlowUseCase
) : DisposableHolder() {

    private val selectedBookSubject: a_2<Type> = a_2.k0()

    val bookshelfChanges: p_2<ViewType> = bookshelfManager.getViewType()

    // Back numbers of the selected type's course, turned into list items with their download state
    val bookshelfItems: p_2<List<BookshelfListItem>> =
        c_2.a(selectedBookSubject, bookshelfManager.getBackNumbers())
            .u { it.second.containsKey(it.first.courseKind) }
            .K {
                val bookType = it.first
                // The non-null assertion relies on the containsKey check just above having passed
                // for this course kind.
                val backNumbersForCourseKind = it.second[bookType.courseKind]!!

                // Keeps only back numbers whose book type appears in the selected type's id.
                backNumbersForCourseKind.filter { number ->
                    bookType.id.contains(number.bookType)
                }
            }
            .D { toBookshelfItem(it) }

    // Emits only when the reset event is for the very type that is currently selected
    val selectedBooks: p_2<Type> = c_2.a(selectedBookSubject, bookshelfManager.getResetEvents())
        .u { it.first === it.second }
        .K { it.second }

    fun getSelectedBook(): Type? {
        return selectedBookSubject.m0()
    }

    init {
        bookManager.bookDeleted
            .d()
            .V {
                getItems()
            }
            .a(compositeDisposable)
    }

    fun deleteBook(bookId: Int) {
        c {
            bookManager.deleteBook(bookId)
        }.A(d7.a_2.b())
            .w()
    }

    private fun toBookshelfItem(backNumbers: List<BackNumber>): v_2<List<BookshelfListItem>> = c {
        // Downloaded ids are gathered once per list, so each item needs only a membership check.
        val downloadedBookIds = getDownloadedBooksUseCase().p().map { it.id }

        backNumbers.map {
            BookshelfListItem(
                id = it.bookId,
                imageUrl = it.bookImageUrl.ifEmpty { it.bookThumbUrl },
                thumbnailUrl = it.bookThumbUrl,
                title = it.bookTitle,
                publishDate = it.getPublicDateText().b(),
                isNewBook = it.isNewBook,
                isDownloaded = downloadedBookIds.contains(it.bookId)
            )
        }
    }

    /**
     * Month and day are zero-padded, with the Japanese year, month and day markers as literals.
     */
    private fun BackNumber.getPublicDateText(): v_2<String> =
        v_2.o { bookPublicTime.formatDate("yyyy'年'MM'月'dd'日'") }

    fun setSelectedBook(value: Type?) {
        // A null value is ignored, so the previous selection stays in place.
        value?.let {
            selectedBookSubject.e(it)
        }
    }

    fun getItems() {
        // Does nothing until a type has been selected.
        getSelectedBook()?.also {
            bookshelfManager.setShown(it)
        }
    }
}
