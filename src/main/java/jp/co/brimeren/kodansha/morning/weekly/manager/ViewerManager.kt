/*
 * Holds the open book and its current page, and publishes both as flows. setBook loads a
 * downloaded book, stores it as the reading book, rebuilds the page list and picks the starting
 * page. setPagePosition then moves between pages: it tracks analytics, emits a page event when the
 * document changes and saves the reading position. In portrait, the stored position and the viewer
 * index differ by the number of left-started documents reached, and adjustPagePosition and
 * calcReadingPagePosition convert between the two. On creation, the last book read is reopened.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import analytics.AnalyticsManager
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.Action
import analytics.AnalyticsEvent.Contents
import coroutine.launchCatching
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.book.entity.Document
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager as ViewerContentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ViewerManager @Inject constructor(
    coroutineScope: CoroutineScope,
    private val bookManager: BookManager,
    private val viewerManager: ViewerContentManager,
    private val pageInfoManager: PageInfoManager,
    private val preferenceManager: AppPreferences,
    private val androidManager: AndroidManager,
    private val analyticsManager: AnalyticsManager
) {
    private val bookState = MutableStateFlow<Book?>(null)
    private val pageState = MutableStateFlow<PageInfo?>(null)
    private val pageEvents = MutableSharedFlow<PageInfo>()

    val bookFlow: StateFlow<Book?> = bookState
    val pageInfoList: StateFlow<List<PageInfo>?> = pageInfoManager.pageList
    val pageFlow: StateFlow<PageInfo?> = pageState
    val pageEventFlow: SharedFlow<PageInfo> = pageEvents

    /**
     * Reads 0 while no page is set, so a request for position 0 is skipped at that point.
     */
    private val currentPageIndex: Int
        get() = pageFlow.value?.index ?: 0

    private val currentDocument: Document?
        get() = pageFlow.value?.document

    init {
        coroutineScope.launchCatching { setBook(preferenceManager.getReadingBook()) }
    }

    /**
     * Keeps the first page of each document, so the result follows page-list order.
     */
    private fun getDistinctDocuments(): List<Document> {
        return pageInfoList.value
            ?.distinctBy { it.document.id }
            ?.map { it.document }
            ?: emptyList()
    }

    /**
     * Returns the index of the document's first page; an unknown id gives 0.
     */
    private fun indexOfDocument(documentId: Int): Int {
        return pageInfoList.value
            ?.find { it.document.id == documentId }
            ?.index
            ?: 0
    }

    /**
     * False when either page is null, so setting the first page never counts as a document change.
     */
    private fun isNewDocument(newPage: PageInfo?): Boolean {
        val currentPage = pageFlow.value
        return newPage != null && currentPage != null && newPage.document.id != currentPage.document.id
    }

    private fun sendViewerEvent(
        contents: Contents,
        action: Action,
        pageIndex: Int? = null,
        required: Boolean = true
    ) {
        // Events are dropped when there is no page, book or document.
        val page = pageFlow.value ?: return
        val book = page.book ?: return
        val doc = page.document ?: return
        val event = AnalyticsEvent.create(
            contents,
            action,
            book,
            doc,
            pageIndex ?: page.index,
            androidManager.getScreenOrientation(),
            required
        )
        analyticsManager.track(event)
    }

    private fun trackCurrentPage() {
        val page = pageFlow.value ?: return
        var currentPageIndex = page.index
        sendViewerEvent(Contents.PAGE, Action.SHOW, currentPageIndex, false)
        // Landscape shows two pages at once, so the page before the current one is reported too.
        if (androidManager.getScreenOrientation().isLandscape && currentPageIndex > 0) {
            currentPageIndex--
            sendViewerEvent(Contents.PAGE, Action.SHOW, currentPageIndex, false)
        }
    }

    /**
     * Converts a viewer index to a stored position. For example, in portrait with document A on
     * pages 0–2 and left-started document B on pages 3–5, position 4 covers A and B, and one left
     * start gives 5.
     */
    fun adjustPagePosition(currentPagePosition: Int): Int {
        val pageInfoList = pageInfoList.value ?: return 0
        if (androidManager.getScreenOrientation().isLandscape) {
            return currentPagePosition
        }

        // Counts the distinct documents up to the position that start on a left page
        val numOfLeftStarted = pageInfoList
            .take(currentPagePosition + 1)
            .distinctBy { it.document.id }
            .count { it.document.isLeftPageStarted }
        return currentPagePosition + numOfLeftStarted
    }

    /**
     * Reverses adjustPagePosition using (document, page) pairs from introductionPageNum. With A
     * and left-started B each having 3 pages, position 5 takes A0–B2, drops B0, still finds B, and
     * gives 5 − 1 = 4.
     */
    fun calcReadingPagePosition(book: Book?): Int {
        if (book == null) return 0
        if (androidManager.getScreenOrientation().isLandscape) return book.readingPagePosition

        // Pairs each introduction page with its document, skipping the first page of left-started documents
        val numOfLeftStarted = getDistinctDocuments()
            .flatMap { doc -> (0 until doc.introductionPageNum).map { index -> doc to index } }
            .take(book.readingPagePosition + 1)
            .filterNot { it.first.isLeftPageStarted && it.second == 0 }
            .distinctBy { it.first.id }
            .count { it.first.isLeftPageStarted }
        return (book.readingPagePosition - numOfLeftStarted).coerceAtLeast(0)
    }

    fun isPageAvailable(page: PageInfo): Boolean {
        return pageInfoManager.isCurrentPage(page)
    }

    fun isCurrentBook(bookId: Int): Boolean {
        val book = bookFlow.value
        return book != null && bookId == book.id
    }

    suspend fun goToDocument(documentId: Int) {
        setPagePosition(indexOfDocument(documentId))
    }

    suspend fun goToNextDocument() {
        val document = currentDocument ?: return
        val destination = getDistinctDocuments()
            .takeLastWhile { it.id != document.id }
            .firstOrNull()
        destination ?: return
        goToDocument(destination.id)
    }

    suspend fun goToPreviousDocument() {
        val document = currentDocument ?: return
        // takeWhile keeps the documents before the current one, and the last of them is the
        // previous document.
        val destination = getDistinctDocuments().takeWhile { it.id != document.id }.lastOrNull()
        destination ?: return
        goToDocument(destination.id)
    }

    suspend fun saveReadingPosition() {
        val book = bookFlow.value ?: return
        bookManager.updateReadingPosition(
            bookId = book.id,
            readingPagePosition = adjustPagePosition(currentPageIndex)
        )
    }

    suspend fun setBook(bookId: Int) {
        val book = bookManager.getBookIfDownloaded(bookId)
        // A downloaded book with no documents is deleted rather than opened.
        if (!isBookValid(book)) {
            timber.log.Timber.d("book verify failed: %d", bookId)
            bookManager.deleteBook(bookId)
            return
        }

        preferenceManager.setReadingBook(Book.getSafeId(book))
        // The page list must be rebuilt before getPage is called, so the position resolves against
        // this book's pages.
        pageInfoManager.updatePageList(book)
        viewerManager.viewerType = ViewerContentType.BOOK

        bookState.value = book
        pageState.value = pageInfoManager.getPage(calcReadingPagePosition(book))
    }

    suspend fun setPagePosition(position: Int) {
        if (currentPageIndex == position) {
            return
        }

        val page = pageInfoList.value?.getOrNull(position) ?: return
        // Runs before pageState changes, so the page being left is the one reported.
        trackCurrentPage()

        // Computed before the state update because it compares against the page being left.
        val needNotify = isNewDocument(page)
        pageState.value = page
        // Sent once the new page is current, so the event reports the ad's own page.
        if (page.ad != null) {
            sendViewerEvent(Contents.AD, Action.SHOW)
        }
        if (needNotify) {
            pageEvents.emit(page)
        }

        // Every successful move persists the position in its portrait-adjusted form.
        saveReadingPosition()
    }

    private fun isBookValid(book: Book?): Boolean {
        // Null passes this check; only a non-null book with no documents fails.
        return book == null || book.documents.isNotEmpty()
    }
}
