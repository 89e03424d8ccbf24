/*
 * Stores and reads a series' authors in DocumentAuthorTable, ordered by their order column. The
 * work runs only when the returned Single or Maybe is subscribed.
 */
package author

import android.content.Context
import app.ext.runInTransaction
import com.j256.ormlite.dao.Dao
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository
import jp.co.brimeren.kodansha.morning.weekly.story.document.author.DocumentAuthorTable

/**
 * 作品の作者のDAO
 */
@Singleton
class DocumentAuthorDao @Inject constructor(context: Context) : OrmLiteRepository(context) {

    private val dao: Dao<DocumentAuthorTable, Long> = getDao(DocumentAuthorTable::class.java)

    /**
     * 作品の作者を差し替える
     */
    fun save(items: List<DocumentAuthorTable>): Single<List<DocumentAuthorTable>> {
        return Single.fromCallable {
            // Each series in the input first loses all its stored authors, and then every given
            // row is inserted, so saving two authors of series 8 replaces whatever series 8 had.
            dao.runInTransaction { dao ->
                items.map { it.seriesId }.distinct().forEach { seriesId ->
                    dao.deleteBuilder().also { it.where().eq("series_id", seriesId) }.delete()
                }
                items.forEach { dao.create(it) }
            }
            // Emits the same list that was passed in.
            items
        }
    }

    /**
     * 作品の作者を順に返す。いなければ空で完了する
     */
    fun findAll(seriesId: Int): Maybe<List<DocumentAuthorTable>> {
        return Maybe.fromCallable {
            dao.queryBuilder().orderBy(DocumentAuthorTable.COLUMN_ORDER, true)
                .where().eq("series_id", seriesId)
                .query().takeIf { it.isNotEmpty() }
        }
    }
}
