/*
 * Persists StoryDocumentTable rows through an OrmLite DAO fetched once at construction. Each
 * method wraps its query in a deferred Rx source that runs only when subscribed.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document

import android.content.Context
import com.j256.ormlite.dao.Dao
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StoryDocumentStore @Inject constructor(context: Context) : OrmLiteRepository(context) {

    private val storyDocumentDao: Dao<StoryDocumentTable, Long>

    init {
        storyDocumentDao = getDao(StoryDocumentTable::class.java)
    }

    fun clear(): Completable {
        return Completable.fromAction {
            // The delete builder has no where clause, so every row is removed.
            storyDocumentDao.deleteBuilder().delete()
        }
    }

    /**
     * Matches the series_id column and takes the first row, and a null result makes the Maybe
     * complete empty.
     */
    fun findBySeriesId(documentId: Int): Maybe<StoryDocumentTable> {
        return Maybe.fromCallable {
            storyDocumentDao.queryBuilder()
                .where()
                .eq("series_id", documentId)
                .queryForFirst()
        }
    }

    // Completes empty when the table has no rows.
    fun findAll(): Maybe<List<StoryDocumentTable>> {
        return Maybe.fromCallable<List<StoryDocumentTable>> {
            storyDocumentDao.queryBuilder()
                .query()
                .takeIf { it.isNotEmpty() }
        }
    }

    fun save(item: StoryDocumentTable): Single<StoryDocumentTable> {
        // createOrUpdate inserts or updates the row, then the same item instance is emitted, or
        // the error is emitted instead.
        return Completable.fromAction { storyDocumentDao.createOrUpdate(item) }
            .andThen(Single.just(item))
    }
}
