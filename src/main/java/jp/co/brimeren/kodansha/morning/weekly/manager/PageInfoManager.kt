/*
 * Builds and publishes a book's flat page sequence: a cover page, then the introduction pages of
 * each enabled document in order. Each page carries its thumbnail and high-quality files, the
 * value from getDocumentDecryptionKey, and any ad or competition attached to it. updatePageList
 * picks the thumbnail source, runs BookPageMaker and replaces the StateFlow value in one
 * assignment, so collectors see the old list or the finished new one. BookPageMaker passes a
 * running offset to each DocumentPageMaker, which keeps page indexes continuous across documents.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import android.content.Context
import app.binding.adapters.DocumentDirs
import app.security.CommonUtils
import app.usecase.GetDocumentPathUseCase
import app.usecase.GetDocumentUseCase
import app.usecase.IsOldThumbnailUseCase
import competition.Competition
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.book.entity.Document
import jp.co.brimeren.kodansha.morning.weekly.models.BookThumbnailFileManager
import jp.co.brimeren.kodansha.morning.weekly.models.DocumentThumbnailFileManager
import jp.co.brimeren.kodansha.morning.weekly.models.HighQualityFileManager
import jp.co.brimeren.kodansha.morning.weekly.models.ImageFileManager
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import jp.co.brimeren.kodansha.morning.weekly.models.ad.Ad
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PageInfoManager @Inject constructor(private val context: Context,
                                          private val adManager: AdManager,
                                          private val isOldThumbnail: IsOldThumbnailUseCase,
                                          private val getDocumentCompetition: GetDocumentUseCase,
                                          private val getDocumentDecryptionKey: GetDocumentPathUseCase) {

    private val mutablePageList = MutableStateFlow(listOf<PageInfo>())
    val pageList: StateFlow<List<PageInfo>> = mutablePageList

    fun isCurrentPage(page: PageInfo): Boolean {
        // True only for the last page in the list, and false for every page when the list is
        // empty; with five pages, only index 4 matches.
        return page.index == pageList.value.lastIndex
    }

    suspend fun updatePageList(book: Book?) {

        // A null book publishes an empty list rather than keeping the previous book's pages.
        if (book == null) {
            mutablePageList.value = listOf()
            return
        }
        // isOldThumbnail decides which file manager supplies the thumbnails, and that choice also
        // sets the extension used for high-quality files.
        val thumbnails = if (isOldThumbnail(book.id)) {
            BookThumbnailFileManager(context, book)
        } else {
            DocumentThumbnailFileManager(context, book)
        }
        val pageList = BookPageMaker(book, thumbnails).make()
        mutablePageList.value = pageList
    }

    fun getPage(position: Int): PageInfo? {
        // Returns null for a negative or past-the-end position, including any position while the
        // list is empty.
        return pageList.value.getOrNull(position)
    }

    private inner class BookPageMaker(private val book: Book,
                                      private val thumbnails: ImageFileManager) {

        private val highQualityFileManager: HighQualityFileManager = HighQualityFileManager(
                context, book, thumbnails.extension
        )

        private fun createCoverPage(pageIndex: Int): PageInfo {
            val coverFile = DocumentDirs.getBookInfoFile(context, book.id)
            return PageInfo.cover(pageIndex, book, coverFile)
        }

        suspend fun make(): List<PageInfo> {
            val bookAds = adManager.getAdsByBookId(book.id)
            // The cover takes index 0, so the first document page gets index 1; a three-page
            // document then fills 1 to 3 and the next document starts at 4.
            var count = 0
            val pageList = arrayListOf<PageInfo>()
            pageList.add(createCoverPage(count++))
            // Disabled documents add no pages and do not advance the running index.
            val enabledDocuments = book.documents.filter { it.isEnabled }
            for (document in enabledDocuments) {
                val list = DocumentPageMaker(document, bookAds).make(count)
                count += list.size
                pageList.addAll(list)
            }
            return pageList
        }

        private inner class DocumentPageMaker(private val document: Document,
                                              bookAds: List<Ad>) {

            /**
             * Keeps only this document's ads from the book-wide list.
             */
            private val bookAds = bookAds.filter { it.documentId == document.id }

            suspend fun make(pageOffset: Int): List<PageInfo> {
                // The first page is skipped when the document starts on a left page in this layout
                val hasLeftPage = (document.isLeftPageStarted && !CommonUtils.isLandscape(context))
                // first() suspends until the flow emits and then uses only that first value.
                val decryptionKey = getDocumentDecryptionKey(book.id, document.id).first()
                val competition = getDocumentCompetition(
                    document.bookId, document.id
                ).first()
                // number stays relative to the document, while index counts only the pages kept.
                // With introductionPageNum 4 and a skipped left page, numbers 1 to 3 map to
                // pageOffset to pageOffset+2. A count of 0 gives an empty list.
                return (0 until document.introductionPageNum).dropWhile { hasLeftPage && it == 0 }.mapIndexed { index, number ->
                    createPage(index + pageOffset, number, decryptionKey, competition)
                }
            }

            /**
             * A start-positioned ad goes on document page 0, and an end-positioned ad on the last
             * page. With a one-page document, the start check runs first, so that page can only
             * get a start ad.
             */
            private fun selectAd(ads: List<Ad>, document: Document, documentIndex: Int): Ad? {
                if (ads.isEmpty()) {
                    return null
                }
                if (documentIndex == 0) {
                    return ads.firstOrNull { it.position.isStart() }
                }
                if (documentIndex == document.introductionPageNum - 1) {
                    return ads.firstOrNull { it.position.isEnd() }
                }
                return null
            }

            /**
             * An enabled competition is attached to the document's last introduction page only.
             */
            private fun selectCompetition(document: Document, documentIndex: Int, competition: Competition?): Competition? {
                if (competition == null || !competition.isEnable) {
                    return null
                }
                if (documentIndex == document.introductionPageNum - 1) {
                    return competition
                }
                return null

            }

            private fun createPage(pageIndex: Int,
                                   documentIndex: Int,
                                   decryptionKey: String?,
                                   competition: Competition?): PageInfo {

                // Thumbnail and high-quality files are looked up by document id and the
                // document-relative index, not the book-wide pageIndex.
                return PageInfo(
                    pageIndex,
                    documentIndex,
                    book,
                    document,
                    thumbnails.getFile(document.id, documentIndex),
                    highQualityFileManager.getFile(document.id, documentIndex),
                    decryptionKey,
                    selectAd(bookAds, document, documentIndex),
                    selectCompetition(document, documentIndex, competition))
            }
        }
    }
}
