/*
 * Reads, writes and deletes competition reviews by book id and document id. Each method waits to
 * do its work until the returned Maybe or Completable is subscribed.
 */
package dao

import android.content.Context
import com.j256.ormlite.dao.Dao
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository
import jp.co.brimeren.kodansha.morning.weekly.review.competition.CompetitionReview

/**
 * コンテスト応募作品レビューの保存先
 */
@Singleton
class CompetitionDao @Inject constructor(
    context: Context,
) : OrmLiteRepository(context) {
    private val reviewDao: Dao<CompetitionReview, Long> = getDao(CompetitionReview::class.java)

    /**
     * 書庫IDと作品IDのレビュー。なければ空で完了する
     */
    fun find(bookId: Int, documentId: Int): Maybe<CompetitionReview> {
        return Maybe.fromCallable {
            // When several rows match, only the first one found is emitted.
            reviewDao.queryBuilder()
                .where().eq("book_id", bookId).and()
                .eq("document_id", documentId)
                .queryForFirst()
        }
    }

    fun save(review: CompetitionReview): Completable {
        // createOrUpdate updates the row with the review's id if one exists and inserts the review
        // otherwise.
        return Completable.fromAction { reviewDao.createOrUpdate(review) }
    }

    fun delete(bookId: Int, documentId: Int): Completable {
        return Completable.fromAction {
            val builder = reviewDao.deleteBuilder()
            // Both conditions must hold, so only the rows of that book and document are removed.
            builder.where().eq("book_id", bookId).and()
                .eq("document_id", documentId)
            builder.delete()
        }
    }
}
