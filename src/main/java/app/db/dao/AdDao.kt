/*
 * Reads, deletes and upserts AdTable rows, which are keyed by a String id and grouped by the
 * book_id column. Each database call switches to Dispatchers.IO, so callers can suspend from the
 * main thread. delete takes the rows themselves and removes them by their ids.
 */
package app.db.dao

import android.content.Context
import app.db.OrmHelper
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.j256.ormlite.dao.Dao
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository
import jp.co.brimeren.kodansha.morning.weekly.models.ad.AdTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class AdDao @Inject constructor(
    context: Context,
) : OrmLiteRepository(context) {
    /**
     * The DAO comes from the OrmHelper obtained through OpenHelperManager when this singleton is
     * built.
     */
    private val adDao: Dao<AdTable, String> =
        OpenHelperManager.getHelper(context, OrmHelper::class.java).getDao(AdTable::class.java)

    /**
     * 該当の号数の広告を取得。
     */
    suspend fun get(bookId: Int): List<AdTable> = withContext(Dispatchers.IO) {
        adDao.queryBuilder()
            .where()
            .eq("book_id", bookId)
            .query()
    }

    /**
     * 既存の広告を削除。
     */
    suspend fun delete(ads: List<AdTable>) {
        withContext(Dispatchers.IO) {
            // Only the ids are sent, so the other field values in the passed rows do not affect
            // what is deleted.
            val keys = ads.map { it.id }
            adDao.deleteIds(keys)
        }
    }

    /**
     * 広告を登録
     */
    suspend fun save(ad: AdTable) {
        withContext(Dispatchers.IO) {
            // Inserts the ad when no row has its id, otherwise overwrites that row.
            adDao.createOrUpdate(ad)
        }
    }
}
