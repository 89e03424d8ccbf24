/*
 * Stores a new/not-new flag per book type and announces each write. updateStatus upserts the row,
 * then pushes it into a serialized PublishSubject that getChanges exposes read-only. The Single
 * and Completable are lazy and run their query or write only when subscribed, on the scheduler the
 * caller picks.
 */
package app.db.dao

import android.content.Context
import com.j256.ormlite.dao.Dao
import io.reactivex.subjects.Subject
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BookshelfTypeStatus
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository

@Singleton
class BookshelfTypeStatusDao @Inject constructor(context: Context) : OrmLiteRepository(context) {
    private val statusDao: Dao<BookshelfTypeStatus, Long> = getDao(BookshelfTypeStatus::class.java)

    /**
     * toSerialized lets updateStatus emit from several threads. A PublishSubject replays nothing,
     * so subscribers see only changes made after they subscribe.
     */
    private val changedSubject: Subject<BookshelfTypeStatus> = io.reactivex.subjects.PublishSubject.create<BookshelfTypeStatus>().toSerialized()
    private val changedObservable: Observable<BookshelfTypeStatus> = changedSubject.hide()

    fun getAllStatuses(): Single<List<BookshelfTypeStatus>> =
        Single.fromCallable {
            statusDao.queryForAll()
        }

    fun getChanges(): Observable<BookshelfTypeStatus> = changedObservable

    fun updateStatus(bookType: Int, isNew: Boolean): io.reactivex.Completable =
        io.reactivex.Completable.fromAction {
            val status = BookshelfTypeStatus(bookType, isNew)
            statusDao.createOrUpdate(status)
            // Emitted only after createOrUpdate returns, so a failed write errors the Completable
            // and notifies no one.
            changedSubject.onNext(status)
        }
}
