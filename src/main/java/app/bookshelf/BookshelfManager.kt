/*
 * Exposes bookshelf state as streams: it moves the repository's item, fetching and error streams
 * onto a new thread, and keeps the view type and the type statuses in relays. A view type toggle
 * is saved through the repository before it is pushed out, and reload restores the saved view type
 * and reads the statuses again. The status list is also read again each time the repository's
 * status change stream emits. Reset requests only pass through resetEvents, while setShown clears
 * the statuses for a book type's ids.
 */
package app.bookshelf

import app.ext.subscribeOnNewThread
import log.Logger.logError
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BookshelfTypeStatus

@Singleton
class BookshelfManager @Inject constructor(
    private val repository: BookshelfRepository,
) {

    /**
     * Starts empty, so viewType emits nothing until reload or toggleViewType pushes a value.
     */
    private val viewTypeSubject: BehaviorRelay<ViewType> = BehaviorRelay.create()
    private val typeStatusesSubject: BehaviorRelay<List<BookshelfTypeStatus>> = BehaviorRelay.create()
    private val resetSubject: PublishRelay<BookType> = PublishRelay.create()

    /**
     * Because of distinctUntilChanged, a reload that finds the value already shown does not emit
     * again.
     */
    val viewType = viewTypeSubject.hide().distinctUntilChanged()
    val typeStatuses = typeStatusesSubject.hide()
    val backNumbers = repository.items.subscribeOnNewThread()
    val shown = repository.fetching.subscribeOnNewThread()
    val errors = repository.errors.subscribeOnNewThread()
    val resetEvents = resetSubject.hide()

    init {
        // Reload the statuses whenever any of them changes.
        repository.typeStatusFlow
            .subscribe { loadTypeStatuses() }
    }

    /**
     * Each call starts its own query on a new thread. If it fails, the error is logged and
     * subscribers keep the previous list.
     */
    private fun loadTypeStatuses() {
        repository.typeStatuses
            .subscribeOnNewThread()
            .subscribe({
                typeStatusesSubject.accept(it)
            }, {
                logError(it)
            })
    }

    /**
     * For example, LIST becomes GRID. The new value is saved before it is emitted, so the stored
     * value and the emitted value agree.
     */
    fun toggleViewType(currentType: ViewType) {
        val toggledType = when (currentType) {
            ViewType.LIST -> ViewType.GRID
            ViewType.GRID -> ViewType.LIST
        }
        repository.saveViewType(toggledType)
        viewTypeSubject.accept(toggledType)
    }

    fun setShown2(type: BookType, shown: Boolean = false) {
        // The shown flag defaults to false and is passed to repository.load along with the type's
        // courseKind.
        repository.load(type.courseKind, shown)
    }

    fun reload() {
        viewTypeSubject.accept(repository.savedViewType)
        loadTypeStatuses()
    }

    fun showAll() {
        // Makes one load per BookType value, each with shown set to true.
        for (value in BookType.values()) {
            setShown2(value, true)
        }
    }

    fun resetType(type: BookType) {
        // Only emits on resetEvents; it changes no repository state.
        resetSubject.accept(type)
    }

    /**
     * Clears the status of each id in type.id. The updates run concurrently, and the first
     * failure is logged and cancels the rest.
     */
    fun setShown(type: BookType) {
        Observable.fromIterable(type.id.toList())
            .flatMapCompletable { repository.observeBookType(it) }
            .subscribeOnNewThread()
            .subscribe({}, { logError(it) })
    }
}
