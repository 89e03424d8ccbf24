/*
 * Stores and reads StoryTable rows through an OrmLite DAO and wraps each database call in an
 * RxJava type that runs only when subscribed. replaceSeries swaps out every row of one series in a
 * single runInTransaction block. The other methods save one row or query by story id or series id.
 * A missing result becomes an empty Maybe, not an error.
 */
package app.story

import android.content.Context
import app.ext.runInTransaction
import com.j256.ormlite.dao.Dao
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository
import jp.co.brimeren.kodansha.morning.weekly.story.story.StoryTable

@Singleton
class StoryRepository @Inject constructor(context: Context) : OrmLiteRepository(context) {
    // 話情報のDAO
    private val storyDao: Dao<StoryTable, Long> = getDao(StoryTable::class.java)

    /**
     * 作品内の話情報を差し替える
     *
     * @param items 同じ作品IDを持つ話情報のリスト
     * @return 話情報のリスト
     */
    fun replaceSeries(items: List<StoryTable>): Single<List<StoryTable>> {
        // An empty list returns at once without touching the database, so it cannot clear a
        // series.
        if (items.isEmpty()) return Single.just(emptyList())

        // Every item must share the first item's seriesId, e.g. series ids 3, 3, 5 produce an
        // IllegalArgumentException Single.
        if (!items.none { it.seriesId != items[0].seriesId }) {
            return Single.error(IllegalArgumentException("same ids require"))
        }

        // Nothing runs until subscription, and the items are emitted only after the transaction
        // completes.
        return Completable.fromAction {
            // Delete and re-insert share one runInTransaction block, so rows of the series that
            // are absent from items are removed.
            storyDao.runInTransaction { dao ->
                // IDの一致するデータを一度削除する
                dao.deleteBuilder().also { builder ->
                    builder.where().eq("series_id", items[0].seriesId)
                }.delete()
                // dbに保存する
                items.forEach {
                    it.also { story ->
                        dao.createOrUpdate(story)
                    }
                }
            }
        }.andThen(Single.just(items))
    }

    /**
     * １つの話情報を保存する
     *
     * @param item 話情報
     * @return 話情報
     */
    fun saveStory(item: StoryTable): Single<StoryTable> =
        Completable.fromAction {
            // createOrUpdate inserts a new row or overwrites the row with the same id.
            storyDao.createOrUpdate(item)
        }.andThen(Single.just(item))

    /**
     * １つの話情報をdbから検索する
     *
     * @param storyId 話ID
     * @return 話情報
     */
    fun getStory(storyId: Int): Maybe<StoryTable> {
        return Maybe.fromCallable {
            // queryForFirst returns null when no row matches, which makes the Maybe complete
            // empty.
            storyDao.queryBuilder().where().eq("story_id", storyId).queryForFirst()
        }
    }

    /**
     * 作品IDが一致する話情報のリストをdbから検索する
     *
     * @param documentId 作品ID
     * @return 一致する話情報のリスト
     */
    fun getStoriesInSeries(documentId: Int): Maybe<List<StoryTable>> {
        return Maybe.fromCallable {
            // takeIf turns an empty result into null, so a series with no rows completes empty
            // instead of emitting an empty list.
            storyDao.queryBuilder().where().eq("series_id", documentId)
                .query().takeIf { it.isNotEmpty() }
        }
    }
}
