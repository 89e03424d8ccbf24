/*
 * Stores and loads FenneNoTable rows through an ORMLite Dao keyed by Long, and keeps the matching
 * page rows in StoryPageDao. Reads zip the row with its pages, and writes save the row before the
 * pages.
 */
package app.fenneno

import android.content.Context
import app.storypage.StoryPageDao
import com.j256.ormlite.dao.Dao
import io.reactivex.Completable
import io.reactivex.Maybe
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository
import jp.co.brimeren.kodansha.morning.weekly.story.story.read.FenneNoTable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FenneNoDao @Inject constructor(context: Context, private val pageDao: StoryPageDao) : OrmLiteRepository(context) {

    private val dao: Dao<FenneNoTable, Long> = getDao(FenneNoTable::class.java)

    fun findFenneNo(id: Int): Maybe<FenneNoTable> {
        // Maybe.zip emits only when both sides produce a value: if queryFenneNo returns null,
        // fromCallable completes empty, so a missing row or missing pages yields an empty Maybe.
        return Maybe.zip(Maybe.fromCallable { queryFenneNo(id) }, pageDao.find(id)) { t, u -> t.merge(u) }
    }

    fun saveFenneNoWithPages(fenneNo: FenneNoTable): Completable {
        return Completable.fromAction {
            createOrUpdateFenneNo(fenneNo)
        }.andThen(pageDao.save(fenneNo.pages))
    }

    /**
     * Filters on the story_id column and returns the first match, or null when no row matches.
     */
    private fun queryFenneNo(id: Int) = dao.queryBuilder().where().eq("story_id", id).queryForFirst()

    private fun createOrUpdateFenneNo(option: FenneNoTable) {
        dao.createOrUpdate(option)
    }

}
