/*
 * Caches stories through ItemCache3, reading them from the local DAO and fetching them from the
 * API. It also keeps an in-memory map of per-story statuses and publishes it as a stream. Each
 * status refresh or save runs on the IO scheduler, writes its result into statusCache and emits a
 * copy of the whole map. Failures are logged and pushed onto an error stream that is merged with
 * the base class's errors. The current story id is kept in preferences.
 */
package app.story

import android.annotation.SuppressLint
import app.api.ApiManager
import app.binding.adapters.toStory
import app.binding.adapters.toStoryFromPayload
import app.binding.adapters.toStoryStatus
import app.binding.adapters.toStoryTable
import app.cache.ItemCache3
import app.ext.parseDate
import app.ext.subscribeOnIo
import app.story.Story.StoryId
import app.story.status2.StoryStatus
import app.story.status2.StoryStatusRepository
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.Completable
import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import jp.co.brimeren.kodansha.morning.weekly.story.story.status.StoryStatusTable
import java.util.Date
import log.Logger.logError
import usecase.IdGenerator
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StoryRepository2 @Inject constructor(
    values: IdGenerator,
    private val api: ApiManager,
    private val storyDao: StoryRepository,
    private val statusDao: StoryStatusRepository,
    private val preferences: AppPreferences
) : ItemCache3<Story.StoryId, Story>(values) {

    /**
     * Replays the latest status map to each new subscriber.
     */
    private val statusSubject = BehaviorRelay.create<Map<Story.StoryId, StoryStatus>>()

    private val errorSubject = PublishRelay.create<Throwable>()

    /**
     * Suppresses a snapshot equal to the last one, such as a refresh that returns an unchanged
     * status.
     */
    private val statuses = statusSubject.distinctUntilChanged()

    private val errors = Observable.merge(super.getErrors(), errorSubject)

    /**
     * Written only inside the synchronized updateStatus.
     */
    private val statusCache = ConcurrentHashMap<Story.StoryId, StoryStatus>()

    val statusStream: Observable<Map<Story.StoryId, StoryStatus>>
        get() = statuses

    override fun getErrors(): Observable<Throwable> {
        return errors
    }

    /**
     * As a side effect, each API response updates the stored readable end date before the payload
     * is mapped to a Story.
     */
    override fun fetchSingle(type: Story.StoryId): Single<Story> {
        return api.fetchStory(type.value).doOnSuccess {
            this.onStoryResponse(it)
        }.map {
            it.toStoryFromPayload()
        }
    }

    override fun requestItem(type: Story.StoryId, first: Boolean): Maybe<Story> {
        return storyDao.getStory(type.value).map {
            it.toStory()
        }
    }

    fun findStoriesByCategory(id: StoryDocument.SeriesId): Maybe<List<Story>> =
        storyDao.getStoriesInSeries(id.value).map { it.map { t -> t.toStory() } }

    /**
     * The subscription is discarded, so callers cannot wait on it or cancel it; results arrive
     * through statusStream.
     */
    @SuppressLint("CheckResult")
    fun refreshStatus(id: Story.StoryId) {
        statusDao.getStatus(id.value).subscribeOnIo()
            .subscribe({
                updateStatus(it)
            }, {
                logError(it)
                errorSubject.accept(it)
            })
    }

    /**
     * Reads directly from the DAO and leaves statusCache and the stream untouched.
     */
    fun getStatus(id: Story.StoryId): Single<StoryStatus> {
        return statusDao.getStatus(id.value).map { it.toStoryStatus() }
    }

    /**
     * The DAO result is dropped, so the Completable only signals completion or error.
     */
    fun saveAll(items: List<Story>): Completable {
        return storyDao.replaceSeries(
            items.map {
                it.toStoryTable()
            }
        ).ignoreElement()
    }

    override fun saveItem(type: Story.StoryId, item: Story): Completable {
        return storyDao.saveStory(
            item.toStoryTable()
        ).ignoreElement()
    }

    /**
     * A null or empty date string becomes null; pageIndex is passed as null.
     */
    fun onStoryResponse(response: StoryResponse) {
        val id = Story.StoryId(response.storyId)
        val readableEndDate = response.readableEndDate
        val readableEndDateDate = if (!readableEndDate.isNullOrEmpty()) {
            readableEndDate.parseDate()
        } else {
            null
        }
        updateReadStatus(id, null, readableEndDateDate)
    }

    @SuppressLint("CheckResult")
    fun updateReadStatus(id: Story.StoryId, pageIndex: Int? = null, readableEndDate: Date? = null) {
        statusDao.save2(id.value, pageIndex, readableEndDate)
            .subscribeOnIo()
            .subscribe({
                updateStatus(it)
            }, {
                logError(it)
                errorSubject.accept(it)
            })
    }

    /**
     * Any stored value of 0 or less means no current story, so 0 gives null.
     */
    fun getCurrentStoryId(): StoryId? {
        val value = preferences.readingEpisode
        return if (value > 0) {
            StoryId(value)
        } else {
            null
        }
    }

    /**
     * null is stored as 0, which the getter maps back to null.
     */
    fun setCurrentStoryId(value: StoryId?) {
        preferences.readingEpisode = value?.value ?: 0
    }

    /**
     * Locking keeps each cache write and its snapshot together, so snapshots are emitted in write
     * order. toMap copies the map, so an emitted map never changes after it is sent.
     */
    @Synchronized
    private fun updateStatus(table: StoryStatusTable) {
        val value = table.toStoryStatus()
        statusCache[value.storyId] = value
        statusSubject.accept(statusCache.toMap())
    }
}
