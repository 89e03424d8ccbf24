/*
 * Builds and tracks the page list for one story in the viewer and persists reading progress.
 * setStoryId pushes an id into storyIdSubject, which drives keyed lookups of the story item, its
 * read status and its series document. bindStoryItems combines these, and loadPages turns them
 * into StoryPages in pagesSubject. Subscriptions started in init then record the read index,
 * toggle viewer controls on the padding page, save read pages after a pause and request the
 * document. loadImage decodes page files, decrypting PathFile ones with the key from the current
 * StoryPages, and composes them into one Bitmap.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import app.binding.adapters.BitmapUtils2
import app.ext.isEven
import app.ext.lookupByKeys
import app.ext.subscribeOnIo
import app.model.story.StoryPage
import app.model.story.StoryPages
import app.page.Page
import app.page.PaddingPage
import app.page.PageItem
import app.page.FenneNoPage
import app.screen.DecryptionKey
import app.screen.Orientation
import app.screen.PathFile
import app.security.Cryptor
import app.story.Story
import app.story.Story.StoryId
import app.story.StoryImageLoader
import app.story.StoryItem
import app.story.StoryItemStore
import app.story.StoryReadable
import app.fenneno.FenneNo
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import jp.co.brimeren.kodansha.morning.weekly.manager.BitmapComposer
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerContentType
import jp.co.brimeren.kodansha.morning.weekly.story.document.DocumentManager
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentItem
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import log.Logger.logError

@SuppressLint("CheckResult")
@Singleton
class StoryViewerManager @Inject internal constructor(
        private val context: Context,
        private val viewerManager: ViewerManager,
        private val documentManager: DocumentManager,
        private val storyManager: StoryItemStore,
        private val imageFileRepository: StoryImageLoader,
        private val imageManager: BitmapComposer
) {

    /**
     * Holds the latest story id and replays it to new subscribers. It has no initial value, so no
     * keyed stream below emits until setStoryId supplies a non-null id.
     */
    private val storyIdSubject = BehaviorRelay.create<StoryId>()

    /**
     * Number of leading entries of read.pages skipped by loadPages: 1 in portrait when
     * read.pagePosition.isLeft, else 0. Adding it to a viewer index gives the index into
     * read.pages, so viewer page 3 with offset 1 is page 4. bindStoryItems sets it in doOnNext
     * just before loadPages runs.
     */
    var pageOffset: Int = 0

    /** インデックスを読込済みインデックスに補正済み */
    private val currentIndex: Observable<Int> = viewerManager.pageObservable.map { it + pageOffset }

    /**
     * Null while viewerManager.page is null.
     */
    val currentPageIndex get() = viewerManager.page?.let { it + pageOffset }
    val storyItem: Observable<StoryItem> = storyManager.items.lookupByKeys(storyIdSubject).distinctUntilChanged().subscribeOnIo()
    /**
     * Looks up the document by the series id of the current story item, so it follows story
     * changes.
     */
    private val documentItem: Observable<StoryDocumentItem> = documentManager.documentStoryItems
            .lookupByKeys(storyItem.map { it.story.seriesId })
            .distinctUntilChanged().subscribeOnIo()
    private val readState: Observable<FenneNo> = storyManager.readStatuses.lookupByKeys(storyIdSubject).distinctUntilChanged().subscribeOnIo()

    private val pagesSubject = BehaviorRelay.create<StoryPages>()

    private var currentPages: StoryPages? = null

    /**
     * Emits only when the new StoryPages is not equal to the previous one.
     */
    val pages = pagesSubject.hide().distinctUntilChanged().subscribeOnIo()

    val currentPagesValue get() = pagesSubject.value

    /**
     * Saved page index shifted by the offset. For example, pageIndex 5 with offset 1 gives 4. A
     * null pageIndex gives 0.
     */
    val displayPage = pages.flatMapSingle { storyManager.getItem(it.story) }.map { it.status.pageIndex?.minus(pageOffset) ?: 0 }.subscribeOnIo()
    val preparedImages = imageFileRepository.getPreparedFiles().lookupByKeys(storyIdSubject).distinctUntilChanged().subscribeOnIo()
    val downloadedImages = imageFileRepository.getDownloading().lookupByKeys(storyIdSubject).distinctUntilChanged().subscribeOnIo()

    val downloadState: Observable<StoryReadable> = documentManager.readables

    /**
     * Errors from storyManager.errors are relayed here. As a PublishRelay it does not replay them,
     * so subscribers see only errors raised after they subscribe.
     */
    private val storyErrorSubject = PublishRelay.create<Throwable>()
    val storyErrorStream: Observable<Throwable> = storyErrorSubject.hide().subscribeOnIo()
    private val pagesErrorSubject = PublishRelay.create<Throwable>()
    val pagesErrorStream: Observable<Throwable> = pagesErrorSubject.hide().subscribeOnIo()

    /**
     * Each bind subscribes once for the lifetime of this singleton, and none of the returned
     * subscriptions is kept.
     */
    init {
        bindStoryDocument()
        bindStoryItems()
        bindCurrentPages()
        bindPageIndexEvents()
        bindPageChanges()
        storyManager.errors.subscribe(storyErrorSubject)
    }

    /**
     * A null id is ignored and changes nothing.
     */
    fun setStoryId(value: StoryId?) {
        value?.let {
            storyIdSubject.accept(it)
            storyManager.currentStoryId = it
            storyManager.loadStory(it)
        }
    }

    /**
     * ドキュメントと漫画情報が一致したときのみ読み込む
     */
    private fun bindStoryItems() {
        // The three sources can lag each other after a story change. The filter drops any
        // combination whose story id or series id differs, so pages are built only from matching
        // data.
        Observables.combineLatest(
                storyItem.map { it.story }.distinctUntilChanged(),
                readState,
                documentItem.map { it.document }.distinctUntilChanged())
                .filter { (story, read, document) ->
                    story.storyId == read.storyId && story.seriesId == document.seriesId
                }.switchMap {
                    // switchMap pairs the latest matching triple with every orientation emission.
                    // Each rotation therefore rebuilds the pages, and a new triple replaces the
                    // pairing made for the previous one.
                    Observables.combineLatest(Observable.just(it), viewerManager.orientationObservable)
                }.doOnNext { (triple, orientation) ->
                    pageOffset = getStartOffset(triple.second, orientation)
                }.subscribe { (triple, orientation) ->
                    val (story, read, document) = triple
                    // pageOffset has already been set from the same read and orientation, so it
                    // matches the list built here.
                    loadPages(story, read, document, orientation)
                }
    }

    /**
     * 読込済みページ保存は1sec後
     */
    private fun bindPageChanges() {
        // Any page turn or new page list restarts the 1-second timer. Only StoryPages are passed
        // on, so the index is not saved here.
        Observables.combineLatest(pages, currentIndex) { t1, _ ->
            t1
        }.debounce(1, TimeUnit.SECONDS).subscribe(this::saveReadPages)
    }

    /**
     * 読み込んだページを記憶
     */
    private fun bindPageIndexEvents() {
        // The index is already offset-corrected. Nothing is recorded until bindCurrentPages has
        // stored a page list.
        currentIndex.subscribe { index ->
            currentPages?.story?.storyId?.let {
                storyManager.updateReadStatus(it, index)
            }
        }

        // The raw viewer index is used here because items already start at the offset. On the
        // padding page the INDUCTION hide reason is cleared and the UI is shown; any other page
        // sets that reason.
        viewerManager.pageObservable.subscribe { index ->
            currentPagesValue?.items?.get(index)?.let {
                val isPadding = it is PaddingPage
                viewerManager.setHideReason(ViewerManager.ControlReason.INDUCTION, !isPadding)
                if (isPadding) {
                    viewerManager.setUiShowable(true)
                }
            }
        }
    }

    private fun getStartOffset(read: FenneNo, orientation: Orientation): Int {
        // Example: portrait with a left page position gives 1; landscape always gives 0.
        return if (!orientation.isLandscape && read.pagePosition.isLeft) 1 else 0
    }

    /**
     * currentIndex is both the page number and the index into read.pages. lastIndex is pageCount -
     * 1.
     */
    private fun createPage(story: Story, read: FenneNo, lastIndex: Int, currentIndex: Int): PageItem {
        // 最後のページで遷移先URLがある場合は FenneNoPage にする
        return if (currentIndex == lastIndex && read.adTransitionUrl != null) {
            // Only the final page becomes a FenneNoPage, and only when adTransitionUrl is
            // present. Otherwise it stays a StoryPage.
            FenneNoPage(read.adTransitionUrl, currentIndex, read.pages[currentIndex].imageUrl)
        } else {
            StoryPage(story.storyId, currentIndex, read.pages[currentIndex].imageUrl)
        }
    }

    private fun bindCurrentPages() {
        pages.subscribe {
            currentPages = it
            // Every distinct page list requests the document for its series and story.
            documentManager.requestDocument(it.story.seriesId, it.story.storyId)
        }
    }

    private fun bindStoryDocument() {
        // Each story emission updates the access key and refreshes its series, which can feed
        // documentItem.
        storyItem.map { it.story }
                .subscribe {
                    storyManager.updateAccessKey(it.storyId, it.accessKey)
                    documentManager.refresh(it.seriesId)
                }
    }

    /**
     * 漫画情報、既読状態、縦or横を渡して、ページを読み込む
     */
    private fun loadPages(story: Story, read: FenneNo, document: StoryDocument, orientation: Orientation) {
        val spread = orientation.isLandscape
        val readStartOffset = getStartOffset(read, orientation)

        val pageCount = read.pages.size
        // Example: 10 pages with offset 1 gives indices 1 to 9, nine pages. With zero pages and
        // offset 0, only the padding page follows.
        Observable.range(readStartOffset, pageCount - readStartOffset)
                .map {
                    createPage(story, read, pageCount - 1, it)
                }.toList()
                .doOnSuccess {
                    // A landscape spread needs page pairs. Nine pages fail and go to
                    // pagesErrorSubject; ten pass.
                    if (spread && !it.size.isEven) {
                        throw IllegalArgumentException("page count is odd")
                    }
                }.map { pages ->
                    pages.apply { add(PaddingPage(pages.lastIndex + 1)) }
                }.map {
                    StoryPages(document, story, read.decryptionKey, it, orientation)
                }.flatMap {
                    // Pages are emitted only after the viewing state is saved.
                    saveViewingState(it).andThen(Single.just(it))
                }.subscribe({
                    pagesSubject.accept(it)
                }, { error ->
                    logError(error)
                    // Load failures go to pagesErrorStream, not storyErrorStream.
                    pagesErrorSubject.accept(error)
                })
    }

    private fun saveViewingState(pages: StoryPages): Completable {
        // The two saves are merged, so their order is not fixed. The result completes when both
        // complete.
        return Completable.mergeArray(
                saveStoryIdCompletable(pages.story.storyId),
                saveViewerType())
    }

    private fun saveStoryIdCompletable(id: StoryId): Completable {
        return Completable.fromAction {
            storyManager.currentStoryId = id
        }
    }

    private fun saveViewerType(): Completable {
        return Completable.fromAction {
            viewerManager.viewerType = ViewerContentType.STORY
        }
    }

    private fun saveReadPages(pages: StoryPages) {
        // Only items that are Page instances are passed to the loader.
        val imagePages = pages.items.filterIsInstance<Page>()
        imageFileRepository.loadPages(pages.story.storyId, imagePages)
    }

    fun loadImage(pages: StoryPages, vararg imageFiles: File): Maybe<Bitmap> {
        // Missing files are skipped. If none exist, the list is empty and the Maybe completes
        // without a Bitmap; otherwise the decoded bitmaps are composed in the order given.
        return Observable.fromArray(*imageFiles)
                .filter(File::exists)
                .flatMapSingle {
                    if (it is PathFile) {
                        decryptImageStream(it, pages.decryptionKey)
                    } else {
                        Single.fromCallable { FileInputStream(it) }
                    }
                }
                .map { BitmapUtils2.decodeStream(it) }
                .toList()
                .filter { it.isNotEmpty() }
                .flatMapSingleElement { imageManager.composeBitmaps(*it.toTypedArray()) }
    }

    private fun decryptImageStream(file: PathFile, key: DecryptionKey): Single<InputStream> {
        // The key is Base64-decoded, decrypted with Cryptor using the context, then used to
        // decrypt the file stream. Failures in any step come out as the Single's error.
        return Single.fromCallable { Base64.decode(key.value, Base64.NO_WRAP) }
                .map { Cryptor.decryptWithPrivateKey(context, it) }
                .map { Cryptor.decryptStream(FileInputStream(file), it) }
    }
}
