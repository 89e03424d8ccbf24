/*
 * Keeps one status row per series in an OrmLite table and exposes reads and updates as RxJava
 * Singles. Both paths start from loadStatus, which returns the first row whose series_id matches,
 * or else a fresh default built from the ID. updateStatus merges its non-null arguments into that
 * row, saves it and emits the saved copy. Nothing touches the database until the returned Single
 * is subscribed.
 */
package app.story.status

import android.annotation.SuppressLint
import android.content.Context

import com.j256.ormlite.dao.Dao

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.sql.SQLException

import javax.inject.Inject
import javax.inject.Singleton

import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository
import jp.co.brimeren.kodansha.morning.weekly.story.document.status.StoryDocumentStatusTable

@Singleton
class StoryDocumentStatusRepository @Inject constructor(
    context: Context,
) : OrmLiteRepository(context) {

    private val dao: Dao<StoryDocumentStatusTable, Long> = getDao(StoryDocumentStatusTable::class.java)

    /**
     * DBを検索してシリーズの状態を取得する
     * 無い場合はデフォルト値を返す
     */
    private fun loadStatus(documentId: Int): Single<StoryDocumentStatusTable> {
        // A null from the query makes the Maybe complete empty, which switches to the default row;
        // a SQLException surfaces as an error instead.
        return Maybe.fromCallable<StoryDocumentStatusTable> { queryStatus(documentId) }
            .switchIfEmpty(Single.fromCallable { this.defaultStatus(documentId) })
    }

    /**
     * DBを検索してシリーズの状態を返す
     */
    @Throws(SQLException::class)
    private fun queryStatus(documentId: Int): StoryDocumentStatusTable? {
        // Only the first match is returned, so extra rows for the same series are ignored.
        return dao.queryBuilder().where()
            .eq("series_id", documentId)
            .queryForFirst()
    }

    /**
     * デフォルトの状態を返す
     */
    private fun defaultStatus(documentId: Int): StoryDocumentStatusTable {
        return StoryDocumentStatusTable(documentId)
    }

    /**
     * DBへ保存するCompletableを返す
     */
    private fun saveItem(item: StoryDocumentStatusTable): Completable {
        return Completable.fromAction { saveStatus(item) }
    }

    /**
     * DBに保存する
     */
    private fun saveStatus(item: StoryDocumentStatusTable) {
        // createOrUpdate inserts a row that is not stored yet and updates it otherwise, so a
        // default row is written on its first save.
        dao.createOrUpdate(item)
    }

    /**
     * Statusを取得、変更、保存する
     */
    @SuppressLint("CheckResult")
    fun updateStatus(
        documentId: Int,
        lastReadStory: Int?,
        readCount: Int?,
        userStatus: Int?,
        sort: Int?,
    ): Single<StoryDocumentStatusTable> {
        // A null argument keeps the stored value, so no field can be cleared here. For example,
        // passing only readCount = 3 changes readCount alone.
        // One update at a time, so that two updates of the same series don't both read the old row.
        return Single.fromCallable { synchronized(this) { loadStatus(documentId)
            .map { old ->
                old.copy(
                    lastReadStory = lastReadStory ?: old.lastReadStory,
                    readCount = readCount ?: old.readCount,
                    userStatus = userStatus ?: old.userStatus,
                    sort = sort ?: old.sort,
                )
            }.flatMap { new ->
                saveItem(new).andThen(Single.just(new))
            }
            .blockingGet() } }
    }


    /**
     * Yields the stored row or a default without saving it, so a series with no row reads as
     * default until updateStatus writes one.
     */
    fun getStatus(documentId: Int): Single<StoryDocumentStatusTable> {
        return loadStatus(documentId)
    }
}
