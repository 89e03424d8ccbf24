/*
 * Reads and replaces the page rows of stories in StoryPageTable. Both methods wait to do their
 * work until the returned Maybe or Completable is subscribed.
 */
package app.storypage

import android.content.Context
import app.ext.runInTransaction
import com.j256.ormlite.dao.Dao
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository
import jp.co.brimeren.kodansha.morning.weekly.story.story.read.page.StoryPageTable

/**
 * 話のページ情報のDAO
 */
@Singleton
class StoryPageDao @Inject constructor(context: Context) : OrmLiteRepository(context) {

    private val dao: Dao<StoryPageTable, Long> = getDao(StoryPageTable::class.java)

    /**
     * 話のページをページ順に返す
     */
    fun find(storyId: Int): Maybe<List<StoryPageTable>> {
        return Maybe.fromCallable {
            // A story without pages yields an empty list, so this Maybe succeeds rather than
            // completing empty.
            dao.queryBuilder().orderBy(StoryPageTable.COLUMN_ORDER, true)
                .where().eq("story_id", storyId)
                .query()
        }
    }

    /**
     * 話のページを差し替える
     */
    fun save(pages: List<StoryPageTable>): Completable {
        return Completable.fromAction {
            // Each story in the input first loses all its stored pages, once per distinct id, and
            // then the given pages are inserted; an empty list changes nothing.
            dao.runInTransaction { dao ->
                pages.map { it.storyId }.distinct().forEach { storyId ->
                    dao.deleteBuilder().also { it.where().eq("story_id", storyId) }.delete()
                }
                pages.forEach { dao.create(it) }
            }
        }
    }
}
