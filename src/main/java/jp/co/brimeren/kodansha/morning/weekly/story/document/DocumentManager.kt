/*
 * Combines each series document with its per-user status into one item stream, and turns a story's
 * latest status into a readability verdict. `documentStoryItems` joins the repository's item map
 * with its status map. `loadReadable` chains three steps: it fetches the story status, then the
 * series document and status stored on the device, then classifies the result and pushes it on a
 * subject. Failures from `loadReadable` are merged with repository errors into `errors`. Image
 * deletion runs over every stored document and then over each story in a series. Status writes and
 * refreshes go straight to the repository.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document

import android.annotation.SuppressLint
import app.ext.subscribeOnIo
import app.screen.SortOrder
import app.story.Story
import app.story.Story.PublicStatus
import app.story.Story.StoryId
import app.story.StoryImageLoader
import app.story.StoryItemStore
import app.story.StoryReadable
import app.story.StoryReadable.ReadableStatus
import app.story.status2.StoryStatus
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject
import javax.inject.Singleton
import log.Logger.logError
import usecase.IdGenerator
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument.SeriesId
import jp.co.brimeren.kodansha.morning.weekly.story.document.status.StoryDocumentStatus
import jp.co.brimeren.kodansha.morning.weekly.story.document.status.StoryDocumentStatus.UserStatus

@Singleton
class DocumentManager @Inject constructor(
    private val repository: StoryDocumentRepository,
    private val storyManager: StoryItemStore,
    private val imageFileRepository: StoryImageLoader,
    private val values: IdGenerator
){
    /**
     * This is a PublishSubject, so subscribers only see readables emitted after they subscribe,
     * and `loadReadable` is the only producer.
     */
    private val readableSubject=PublishSubject.create<StoryReadable>()
    /**
     * Only `loadReadable` failures are fed in here; they reach subscribers through `errors`.
     */
    private val repositoryErrorSubject= PublishSubject.create<Throwable>()
    val documentStoryItems:Observable<Map<StoryDocument.SeriesId,StoryDocumentItem>>

    init {
        documentStoryItems = Observables.combineLatest(repository.getItems(), repository.statusStream)
            // emit only once every document has its status
            .filter { (d,s)-> d.keys.all { it in s } }
            .map { (d,s) ->
                d.mapValues {
                    // `getValue` cannot throw here, because the filter above only passes pairs
                    // where every document key exists in the status map.
                    StoryDocumentItem(it.value.copyDocument(), s.getValue(it.key))
                }
            }
            .distinctUntilChanged()
            .subscribeOnIo()
    }

    val readables: Observable<StoryReadable> = readableSubject.subscribeOnIo()
    val loading: Observable<Boolean> = repository.getFetching().subscribeOnIo()
    val errors: Observable<Throwable> = Observable.merge(repository.getErrors(),repositoryErrorSubject).subscribeOnIo()

    private fun createReadable(document:StoryDocument,documentStatus:StoryDocumentStatus,story: Story,storyStatus: StoryStatus): StoryReadable {
        // Order matters: unpublished or finished stories stay UNPUBLISHED even for paid users, and
        // paid, free or unexpired free reads are READABLE before any restriction or free-count check.
        val readableStatus=when{
            // Example: a FREE_CONDITION story for an unpaid user with no readableEndDate,
            // freeCount 3 and readCount 3 yields LIMIT; with readCount 2 it yields CONSUMPTION.
            story.publicStatus == Story.PublicStatus.UNPUBLISHED ||
                story.publicStatus ==  Story.PublicStatus.FINISHED -> ReadableStatus.UNPUBLISHED
            documentStatus.userStatus.isPaid() ||
                story.publicStatus == Story.PublicStatus.FREE ||
                story.publicStatus == Story.PublicStatus.FREE_FIX ||
                storyStatus.readableEndDate != null && !storyStatus.isExpired(values.currentDate())-> ReadableStatus.READABLE
            story.publicStatus == PublicStatus.RESTRICTION -> ReadableStatus.RESTRICTION
            story.publicStatus == PublicStatus.FREE_CONDITION && documentStatus.readCount >= document.freeCount -> ReadableStatus.LIMIT
            story.publicStatus == PublicStatus.FREE_CONDITION -> ReadableStatus.CONSUMPTION
            else -> ReadableStatus.READABLE
        }
        // The free count and read count are passed through unchanged, next to the computed status.
        return StoryReadable(story,document.freeCount,documentStatus.readCount, readableStatus)
    }

    private fun StoryDocument.copyDocument()=
        copy(stories = stories.toList(), authors = authors.toList())

    fun getLocalItem(id:SeriesId): Single<StoryDocumentItem>{
        // `zip` waits for both singles and fails if either one fails.
        return Single.zip(repository.getItemSingle(id),repository.getStatus(id),{document,status->
            StoryDocumentItem(document,status)
        })
    }

    /**
     * Each call subscribes on its own. On failure the error is logged and emitted on errors, and
     * nothing is emitted on readables.
     */
    @SuppressLint("CheckResult")
    internal fun loadReadable(id: StoryId){
        //最新の情報を取得
        storyManager.getStatus(id)
            .flatMap { storyItem ->getLocalItem(storyItem.story.seriesId).map { it to storyItem } }
            .map { (documentItem,storyItem)->
                createReadable(documentItem.document,documentItem.status,storyItem.story,storyItem.status)
            }
            .subscribeOnIo()
            .subscribe({readableSubject.onNext(it)},{
                logError(it)
                repositoryErrorSubject.onNext(it)
            })
    }

    /**
     * Each optional argument, including nulls, is forwarded unchanged; the repository decides what
     * a null means.
     */
    fun updateStatus(id: SeriesId,lastReadStory: StoryId?=null,readCount: Int?=null,userStatus: UserStatus?=null,sort: SortOrder?=null){
        repository.updateStatus(id,lastReadStory,readCount,userStatus,sort)
    }

    @SuppressLint("CheckResult")
    internal fun deleteSeriesImages(id: SeriesId){
        // Calls `prepareType` with the id of each story in the series; a failure is only logged.
        getLocalItem(id).flattenAsObservable{ it.document.stories }
            .subscribeOnIo()
            .subscribe({ imageFileRepository.prepareType(it.storyId) },{ logError(it) })

    }

    @SuppressLint("CheckResult")
    fun deleteAllImages(){
        // Each series starts its own `deleteSeriesImages` subscription, so the series run
        // independently of each other.
        repository.findAll().flattenAsObservable { it }
            .subscribeOnIo()
            .subscribe({deleteSeriesImages(it.seriesId)}, { logError(it) })
    }

    /** Stores the story whose pages show as the series' last-read story, then refreshes the series past its cache. */
    fun requestDocument(id: SeriesId, lastReadStory: StoryId){
        // The last-read story is written before the forced refresh begins.
        updateStatus(id, lastReadStory = lastReadStory)
        refresh(id, force = true)
    }

    /**
     * `force` only affects fetching the document; the status is refreshed on every call.
     */
    fun refresh(id: SeriesId,force: Boolean=false){
        repository.getItem(id,force)
        repository.refreshStatus(id)
    }


}
