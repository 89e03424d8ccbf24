/*
 * Turns the manager's back-number map into the list of course kinds to show, and gates the type
 * statuses on that list. items waits for a map holding every book type's course kind and empties
 * PREMIUM when it is short. It then keeps the kinds with non-empty lists and emits once. statuses
 * re-emits the manager's statuses only after items has produced its value. The remaining methods
 * forward to the manager.
 */
package app.bookshelf4

import app.bookshelf.BookshelfManager
import app.bookshelf.CourseKind
import app.bookshelf.BookType
import app.ui.DisposableHolder
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BackNumber
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BookshelfTypeStatus
import javax.inject.Inject

private typealias BackNumberMap = Map<CourseKind, List<BackNumber>>

/**
 * DMorning/バックナンバーViewModel
 */
class BookshelfViewModel2 @Inject constructor(private val bookshelfManager: BookshelfManager) : DisposableHolder() {

    // Keys count even when their lists are empty. Only the presence of every BookType's course
    // kind is checked.
    private class AllTypesPresent : (BackNumberMap) -> Boolean {
        override fun invoke(map: BackNumberMap): Boolean {
            val returns = map.keys.containsAll(BookType.values().map { it.courseKind })
            return returns
        }
    }

    // The result follows the map's key iteration order.
    private class NonEmptyCourses : (BackNumberMap) -> List<CourseKind> {
        override fun invoke(map: BackNumberMap): List<CourseKind> {
            return map.filterValues { it.isNotEmpty() }.keys.toList()
        }
    }

    // With 3 PREMIUM entries the list is replaced by an empty one, and NonEmptyCourses then drops
    // PREMIUM. With 4 entries the map is returned unchanged.
    private fun BackNumberMap.withPremiumEntry(): BackNumberMap {
        // Premiumのバックナンバーが3冊以下の場合は空にする
        return if (this.getValue(CourseKind.PREMIUM).size <= 3) {
            // Writes to a copy, leaving the emitted map untouched.
            this.toMutableMap().also {
                it[CourseKind.PREMIUM] = emptyList()
            }
        }
        else {
            this
        }
    }

    // Returns the first argument cast to R. The second stream serves only to hold back emission
    // until it has produced a value.
    private class CombineFunction<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
        @Suppress("UNCHECKED_CAST")
        override fun apply(t1: T1, t2: T2): R {
            return t1 as R
        }
    }

    // take(1) completes after the first qualifying map, so later back-number changes do not reach
    // the pager.
    val items = bookshelfManager.backNumbers.filter(AllTypesPresent()).map { it.withPremiumEntry() }.map(NonEmptyCourses()).take(1)
    val statuses: Observable<List<BookshelfTypeStatus>> = Observable.combineLatest(bookshelfManager.typeStatuses, items, CombineFunction())
    val loggedIn = bookshelfManager.shown

    fun reload() {
        bookshelfManager.showAll()
    }

    // Calls setShown2 once for each BookType value.
    fun fetchAllTypes() {
        BookType.values().forEach { type ->
            bookshelfManager.setShown2(type)
        }
    }

    fun selectType(bookType: BookType) {
        bookshelfManager.resetType(bookType)
    }

    fun deselectType(bookType: BookType) {
        bookshelfManager.setShown(bookType)
    }
}
