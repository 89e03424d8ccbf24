/*
 * Clears or reads every BookTable row through helpers inherited from OrmLiteRepository; neither
 * method suspends, so both return only after the work has run on the caller's thread.
 */
package app.db.dao

import android.content.Context
import com.j256.ormlite.dao.Dao
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository
import jp.co.brimeren.kodansha.morning.weekly.models.BookTable

@Singleton
class BookDao @Inject constructor(
    context: Context,
) : OrmLiteRepository(context) {
    private val bookDao: Dao<BookTable, Long> = getDao(BookTable::class.java)

    fun deleteAll() {
        deleteAll(bookDao)
    }

    fun getAll(): List<BookTable> =
        selectAll(bookDao)
}
