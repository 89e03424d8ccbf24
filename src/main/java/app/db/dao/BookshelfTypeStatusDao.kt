package app.db.dao

import android.content.Context
import com.j256.ormlite.dao.Dao
import e7.d_2
import f6.p_2
import f6.v_2
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BookshelfTypeStatus
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository

@Singleton
class BookshelfTypeStatusDao @Inject constructor(context: Context) : OrmLiteRepository(context) {
    private val statusDao: Dao<BookshelfTypeStatus, Long> = getDao(BookshelfTypeStatus::class.java)

    private val changedSubject: d_2<BookshelfTypeStatus> = e7.b_2.k0<BookshelfTypeStatus>().i0()
    private val changedObservable: p_2<BookshelfTypeStatus> = changedSubject.H()

    fun getAllStatuses(): v_2<List<BookshelfTypeStatus>> =
        v_2.o {
            // Runs only when v_2.o invokes this lambda.
            statusDao.queryForAll()
        }

    /**
     * Every caller gets the same instance, built once at construction.
     */
    fun getChanges(): p_2<BookshelfTypeStatus> = changedObservable

    fun updateStatus(bookType: Int, isNew: Boolean): f6.b_2 =
        f6.b_2.q {
            val status = BookshelfTypeStatus(bookType, isNew)
            statusDao.createOrUpdate(status)
            // Reached only after createOrUpdate returns, so a failed write is never passed to
            // changedSubject.
            changedSubject.e(status)
        }
}
