/*
 * Caches back-number rows per course. findAll reads a course's rows newest first, and refresh
 * replaces a course's rows by deleting them and then upserting the new list. existAll checks that
 * each given book id is stored. Every database step switches to Dispatchers.IO on its own.
 */
package app.db.dao

import android.content.Context
import com.j256.ormlite.dao.Dao
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.backnumber.model.BackNumberTable
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class BookshelfDao @Inject constructor(
    context: Context,
) : OrmLiteRepository(context) {
    private val backNumberDao: Dao<BackNumberTable, Long> = getDao(BackNumberTable::class.java)

    private suspend fun upsert(data: List<BackNumberTable>) {
        // Each row gets its own IO switch and createOrUpdate call, in list order.
        data.forEach { upsert(it) }
    }

    /**
     * 全件検索
     * */
    suspend fun findAll(courseId: Int): List<BackNumberTable> = withContext(Dispatchers.IO) {
        backNumberDao.queryBuilder()
            .orderBy("book_public_time", false)
            .where()
            .eq("course_id", courseId)
            .query()
    }

    /**
     * 一括更新
     * */
    suspend fun refresh(courseId: Int, data: List<BackNumberTable>) {
        // Deleting first removes this course's rows that are absent from data; upserting alone
        // would keep them.
        delete(courseId)
        upsert(data)
    }

    /**
     * courseId で全件削除
     * */
    private suspend fun delete(courseId: Int) {
        withContext(Dispatchers.IO) {
            val deleteBuilder = backNumberDao.deleteBuilder()
            deleteBuilder.where()
                .eq("course_id", courseId)
            deleteBuilder.delete()
        }
    }

    /**
     * 単独登録・更新
     * */
    private suspend fun upsert(table: BackNumberTable) {
        withContext(Dispatchers.IO) {
            backNumberDao.createOrUpdate(table)
        }
    }

    /**
     * IDリスト全件が存在するかを返す
     * */
    suspend fun existAll(bookIds: List<Int>): Boolean =
        withContext(Dispatchers.IO) {
            backNumberDao.queryBuilder()
                .where()
                .`in`("book_id", bookIds)
                .countOf() == bookIds.size.toLong()
        }
}
