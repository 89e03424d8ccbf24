/*
 * Loads a book's contents for one id and publishes them through shared streams instead of
 * returning them. getItem uses the book BookManager already holds, and calls refreshBook only when
 * that book is absent or has no documents. The book is converted to a ContentsBookItem and pushed
 * to items; failures are logged and pushed to errors. fetching reports true while the refresh runs
 * and false once it succeeds or fails.
 */
package jp.co.brimeren.kodansha.morning.weekly.contents

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.book.entity.Document
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager
import log.Logger
import kotlinx.coroutines.rx2.rxMaybe
import kotlinx.coroutines.rx2.rxSingle

@Singleton
class ContentsRepository @Inject constructor(
        private val bookManager: BookManager
) {

    /**
     * Backed by a PublishSubject, so a subscriber sees only items emitted after it subscribes.
     */
    val items: Observable<ContentsBookItem>
    private val itemSubject = PublishSubject.create<ContentsBookItem>()

    val fetching: Observable<Boolean>
    /**
     * Holds no value until the first refresh starts, then replays the latest state to each new
     * subscriber.
     */
    private val fetchingSubject = BehaviorSubject.create<Boolean>()

    val errors: Observable<Throwable>
    private val errorSubject: PublishSubject<Throwable> = PublishSubject.create()

    init {
        items = itemSubject.hide()
        fetching = fetchingSubject.hide()
        errors = errorSubject.hide()
    }

    /**
     * Empty author strings become null, so an empty author and a missing one look the same; a name
     * of only spaces is kept.
     */
    private fun Document.toDocumentItem(): ContentsBookItem.DocumentItem {
        return ContentsBookItem.DocumentItem(
                id = id,
                title = title,
                author1 = author1?.takeIf(String::isNotEmpty),
                author2 = author2?.takeIf(String::isNotEmpty),
                author3 = author3?.takeIf(String::isNotEmpty),
                description = introductionCatch,
                imageUrl = imageUrl,
                status = introductionStatus,
                isEnabled = isEnabled,
                order = order
        )
    }

    private fun Book.toContentsItem(): ContentsBookItem {
        return ContentsBookItem(
                title = title,
                news = news?.takeIf(String::isNotEmpty),
                documents = documents.map { it.toDocumentItem() }
        )
    }

    /**
     * Runs on the io scheduler and returns nothing, so callers watch items, fetching and errors
     * instead. Example: a held book with zero documents is filtered out, which empties the Maybe
     * and starts refreshBook.
     */
    fun getItem(bookId: Int) {
        // Cached book first; only fall back to a refresh when it has no documents.
        val cache = rxMaybe { bookManager.getBook(bookId) }
                .map { it.toContentsItem() }
                .filter { it.documents.isNotEmpty() }
        val net = rxSingle { bookManager.refreshBook(bookId).toContentsItem() }
                .doOnSubscribe { fetchingSubject.onNext(true) }
                .doOnEvent { _, _ -> fetchingSubject.onNext(false) }
        cache.switchIfEmpty(net)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(
                        {
                            itemSubject.onNext(it)
                        },
                        {
                            Logger.logError(it)
                            errorSubject.onNext(it)
                        }

                )
    }

}
