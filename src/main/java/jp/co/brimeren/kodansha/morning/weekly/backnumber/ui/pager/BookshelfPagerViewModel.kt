/*
 * Passes the pager's course lists and type statuses straight through from BookshelfViewModel2, and
 * forwards type selection, refresh and reset calls to it, keeping no state of its own.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.pager

import androidx.lifecycle.LiveData
import app.bookshelf.BookType
import app.bookshelf.CourseKind
import app.bookshelf4.BookshelfViewModel2
import app.ext.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BookshelfTypeStatus
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import javax.inject.Inject

class BookshelfPagerViewModel @Inject constructor(private val useCase: BookshelfViewModel2) :
    ViewModel(useCase) {

    val bookshelves: Observable<List<CourseKind>> = useCase.items

    val typeStatuses: Observable<List<BookshelfTypeStatus>> = useCase.statuses

    /**
     * The loggedIn stream is converted with BackpressureStrategy.LATEST, so if values come faster
     * than they are consumed, only the newest is kept.
     */
    val loadingState: LiveData<Boolean> = useCase.loggedIn.toLiveData(BackpressureStrategy.LATEST)

    fun selectType(type: BookType) {
        useCase.selectType(type)
    }

    fun deselectType(type: BookType) {
        useCase.deselectType(type)
    }

    fun refresh() {
        useCase.fetchAllTypes()
    }

    fun reset() {
        useCase.reload()
    }

}
