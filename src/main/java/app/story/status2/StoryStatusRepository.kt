package app.story.status2

import android.content.Context
import com.j256.ormlite.dao.Dao
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository
import jp.co.brimeren.kodansha.morning.weekly.story.story.status.StoryStatusTable

@Singleton
class StoryStatusRepository @Inject constructor(context: Context) :
    OrmLiteRepository(context) {

    private val dao: Dao<StoryStatusTable, Long> = getDao(StoryStatusTable::class.java)

    // Falls back to a default status when no row exists for the story
    private fun queryStatus(storyId: Int): Single<StoryStatusTable> =
        Maybe.fromCallable<StoryStatusTable> { queryFirstStatus(storyId) }
            .switchIfEmpty(Single.fromCallable { defaultStatus(storyId) })

    /**
     * If several rows share a story_id, only the first one returned is used.
     */
    private fun queryFirstStatus(storyId: Int): StoryStatusTable? {
        return dao.queryBuilder()
            .where()
            .eq("story_id", storyId)
            .queryForFirst()
    }

    private fun defaultStatus(storyId: Int) =
        StoryStatusTable(storyId)

    private fun upsertCompletable(item: StoryStatusTable) =
        Completable.fromAction {
            dao.createOrUpdate(item)
        }

    fun getStatus(storyId: Int): Single<StoryStatusTable> {
        return queryStatus(storyId)
    }

    /**
     * Null arguments keep the stored values, so a field can't be cleared to null here.
     */
    fun save2(storyId: Int, pageIndex: Int?, readableEndDate: Date?): Single<StoryStatusTable> {
        // One save at a time: a page-index save and a read-until save of the same story would
        // otherwise both read the old row, and the later write would drop the other's value.
        return Single.fromCallable { synchronized(this) { queryStatus(storyId)
            .map {
                it.copy(
                    pageIndex = pageIndex ?: it.pageIndex,
                    readableEndDate = readableEndDate ?: it.readableEndDate
                )
            }
            .flatMap {
                // Callers get the merged row that was passed to the write, not a fresh read.
                upsertCompletable(it).andThen(Single.just(it))
            }
            .blockingGet() } }
    }
}
