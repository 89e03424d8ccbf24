/*
 * Caches story documents per series, loading them from local stores or the API, and publishes
 * every series' reading status as one live map. An API fetch pushes read count and user status
 * into the status store and hands its stories to the story repository, then maps the response to a
 * document. A local read zips authors and stories onto the stored table row. Status updates and
 * refreshes run on the IO scheduler, store each result in a concurrent map and publish a full
 * snapshot. Their failures are logged and merged with the base cache's errors.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document

import android.annotation.SuppressLint
import app.api.ApiManager
import author.DocumentAuthorDao
import app.cache.ItemCache3
import app.binding.adapters.toDocumentAuthor
import app.binding.adapters.toDocumentAuthorTable
import app.binding.adapters.toDocumentStatus
import app.binding.adapters.toStoryDocumentFromResponse
import app.binding.adapters.toStoryDocumentFromTable
import app.binding.adapters.toStoryDocumentTable
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.rxkotlin.Maybes
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument.SeriesId
import jp.co.brimeren.kodansha.morning.weekly.story.document.status.StoryDocumentStatus
import jp.co.brimeren.kodansha.morning.weekly.story.document.status.StoryDocumentStatus.UserStatus
import jp.co.brimeren.kodansha.morning.weekly.story.document.status.StoryDocumentStatusTable
import log.Logger.logError
import app.screen.SortOrder
import app.story.Story.StoryId
import app.story.StoryRepository2
import app.story.status.StoryDocumentStatusRepository
import app.ext.subscribeOnIo
import usecase.IdGenerator
import java.util.concurrent.ConcurrentHashMap

@Singleton
class StoryDocumentRepository @Inject constructor(
        values: IdGenerator,
        private val api: ApiManager,
        private val documentDao: StoryDocumentStore,
        private val authorDao: DocumentAuthorDao,
        private val statusDao: StoryDocumentStatusRepository,
        private val storyRepository: StoryRepository2
) : ItemCache3<SeriesId, StoryDocument>(values) {
    /**
     * A BehaviorSubject, so a late subscriber gets the latest snapshot straight away.
     */
    private val statusSubject = BehaviorSubject.create<Map<SeriesId, StoryDocumentStatus>>()
    private val errorSubject = PublishSubject.create<Throwable>()

    /**
     * Drops a snapshot that equals the previous one under Map equality.
     */
    val statusStream: Observable<Map<SeriesId, StoryDocumentStatus>> = statusSubject.distinctUntilChanged()
    /**
     * Combines the base cache's errors with failures from the status calls below.
     */
    private val error: Observable<Throwable> = Observable.merge(super.getErrors(), errorSubject)

    override fun getErrors(): Observable<Throwable> = error

    private val statusCache = ConcurrentHashMap<SeriesId, StoryDocumentStatus>()

    /**
     * Saves the table row, then authors, then stories, each starting only after the last
     * completes. A failure skips the rest.
     */
    override fun saveItem(type: SeriesId, item: StoryDocument): Completable {
        val table = documentDao.save(item.toStoryDocumentTable()).ignoreElement()
        val authors = authorDao.save(item.authors.map { it.toDocumentAuthorTable() }).ignoreElement()
        val stories = storyRepository.saveAll(item.stories)
        return table.andThen(authors).andThen(stories)
    }

    /**
     * Fire-and-forget: the subscription is discarded, so callers can't wait for it or cancel it.
     * Each null argument reaches the status store as null.
     */
    @SuppressLint("CheckResult")
    fun updateStatus(
            id: SeriesId,
            lastReadStory: StoryId? = null,
            readCount: Int? = null,
            userStatus: UserStatus? = null,
            sort: SortOrder? = null
    ) {
        statusDao.updateStatus(
                id.value,
                lastReadStory?.value,
                readCount,
                userStatus?.code,
                sort?.value
        )
                .subscribeOnIo()
                .subscribe(
                        { cacheStatus(it) },
                        {
                            logError(it)
                            errorSubject.onNext(it)
                        }
                )
    }

    /**
     * doOnSuccess runs before map, so the status update and story hand-off start first. They run
     * asynchronously and aren't awaited.
     */
    override fun fetchSingle(type: SeriesId) = api.fetchStoryDocument(type.value)
            .doOnSuccess { saveResponse(it) }
            .map { it.toStoryDocumentFromResponse() }

    /**
     * The first flag is ignored. A missing row completes empty, and convert builds the rest.
     */
    override fun requestItem(type: SeriesId, first: Boolean) = documentDao.findBySeriesId(type.value)
            .flatMap { it.convert() }

    /**
     * Tables whose conversion is empty are dropped. flatMapMaybe may emit in completion order
     * rather than table order.
     */
    fun findAll() = documentDao.findAll()
            .flattenAsObservable { it }
            .flatMapMaybe { it.convert() }
            .toList()
            .filter(List<StoryDocument>::isNotEmpty)

    /**
     * Same fire-and-forget shape as updateStatus, but it only reads.
     */
    @SuppressLint("CheckResult")
    fun refreshStatus(id: SeriesId) {
        statusDao.getStatus(id.value)
                .subscribeOnIo()
                .subscribe(
                        { cacheStatus(it) },
                        {
                            logError(it)
                            errorSubject.onNext(it)
                        }
                )
    }

    /**
     * Unlike refreshStatus, this touches neither statusCache nor statusStream.
     */
    fun getStatus(id: SeriesId) = statusDao.getStatus(id.value).map { it.toDocumentStatus() }

    fun deleteAll() = documentDao.clear()

    private fun saveResponse(response: StoryDocumentResponse) {
        val id = SeriesId(response.seriesId)
        // The code arrives as a string and is converted with toInt before lookup.
        val userStatus = response.userStatus?.let { UserStatus.fromCode(it.toInt()) }
        updateStatus(id, readCount = response.readCount, userStatus = userStatus)
        response.stories?.forEach { storyRepository.onStoryResponse(it) }
    }

    // Caches the status and publishes a snapshot of all cached statuses.
    private fun cacheStatus(table: StoryDocumentStatusTable) {
        val status = table.toDocumentStatus()
        // Locking keeps the put and the snapshot together. Otherwise two threads could publish
        // snapshots in the wrong order.
        synchronized(statusCache) {
            statusCache[status.seriesId] = status
            statusSubject.onNext(statusCache.toMap())
        }
    }

    private fun StoryDocumentTable.convert(): Maybe<StoryDocument> {
        // defaultIfEmpty turns missing authors or stories into empty lists. Without it, Maybes.zip
        // would complete empty and drop the document.
        val authors = authorDao.findAll(seriesId).defaultIfEmpty(listOf())
        val stories = storyRepository.findStoriesByCategory(SeriesId(seriesId)).defaultIfEmpty(listOf())
        return Maybes.zip(authors, stories)
                .map {
                    toStoryDocumentFromTable(
                            it.first.map { it.toDocumentAuthor() },
                            it.second
                    )
                }
    }
}
