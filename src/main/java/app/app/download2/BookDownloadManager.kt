/*
 * Downloads a book's data, cover, ad data and page images, running coroutine Flows and handing
 * them to callers as RxJava types. downloadBook either resumes the image download for a stored
 * book or restarts through thumbnailFlow. thumbnailFlow deletes the stored book, refreshes it,
 * requests ads and saves the cover, then picks the old or new thumbnail download. downloadImage
 * fetches a single document of a book that is already downloaded.
 */
package app.download2

import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.kodansha.morning.weekly.manager.AdManager
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager
import jp.co.brimeren.kodansha.morning.weekly.manager.HighQualityDownloadManager
import jp.co.brimeren.kodansha.morning.weekly.manager.OldThumbnailDownloadManager
import jp.co.brimeren.kodansha.morning.weekly.manager.ThumbnailDownloadManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable

@Singleton
class BookDownloadManager @Inject constructor(
    private val bookManager: BookManager,
    private val highQualityDownloadManager: HighQualityDownloadManager,
    private val thumbnailDownloadManager: ThumbnailDownloadManager,
    private val oldThumbnailDownloadManager: OldThumbnailDownloadManager,
    private val adManager: AdManager
) {

    // 画像DLをやり直せるかの判定
    private suspend fun Book.canRetry(): Boolean {
        // Both conditions must hold, so old-thumbnail books never resume and downloadBook always
        // sends them through thumbnailFlow.
        val isBookDownloaded = bookManager.hasBookCover(id)
        val isHighQuality = !isOldThumbnail
        return isBookDownloaded and isHighQuality
    }

    // 旧サムネイルDLか新サムネイルDLかの判定
    private fun chooseDownloadFlow(book: Book): Flow<Int> {
        return if (book.isOldThumbnail) oldThumbnailFlow(book) else newThumbnailFlow(book)
    }

    // 旧サムネイルからのDL
    private fun oldThumbnailFlow(book: Book) = oldThumbnailDownloadManager.download(book)

    // 新サムネイルからのDL
    private fun newThumbnailFlow(book: Book) = thumbnailDownloadManager.download(book.id).asFlow()

    /**
     * The Int progress values come from whichever download flow is chosen; flatMapLatest cancels
     * the previous inner flow if another book value arrived, though only one is emitted here.
     */
    fun downloadBook(id: Int, reset: Boolean): Observable<Int> =
        flow {
            // May emit null when no book is stored; the null case is routed to thumbnailFlow
            // before canRetry is reached.
            emit(bookManager.getBook(id))
        }.flatMapLatest { book ->
            when {
                // bookが取得できないもしくはresetがtrueならサムネイルDLから開始
                reset or (book == null) -> thumbnailFlow(id)

                // 画像DLをやり直せるか
                book!!.canRetry() -> chooseDownloadFlow(book)

                // サムネイルDLとファイル保存から開始
                else -> thumbnailFlow(id)

            }
        }.onCompletion {
            // The cause is null only on normal completion, so errors and cancellation leave the
            // book unmarked.
            if (it == null) {
                bookManager.markBookDownloadCompleted(id)
            }
        }.asObservable()

    private suspend fun saveBook(book: Book) {
        bookManager.downloadBookCover(book)
    }

    private suspend fun markAdDownloaded(book: Book) {
        adManager.request(book.id)
    }

    private suspend fun loadBook(bookId: Int): Book = bookManager.refreshBook(bookId)

    /**
     * The steps run in order, and the image download starts only after the cover is saved; an
     * exception in any step fails the whole flow.
     */
    private fun thumbnailFlow(id: Int) =
        flow {
            // 書籍を削除
            bookManager.deleteBook(id)
            // 書籍を取得
            val book = loadBook(id)
            // 広告を保存
            markAdDownloaded(book)
            // bookを保存
            saveBook(book)
            // サムネイルからDLを開始
            emitAll(chooseDownloadFlow(book))
        }

    fun downloadImage(bookId: Int, documentId: Int): Completable =
        rxCompletable {
            // Both lookups throw IllegalArgumentException, which rxCompletable turns into an
            // onError signal.
            val book = bookManager.getBookIfDownloaded(bookId)
                ?: throw IllegalArgumentException("book is not downloaded: $bookId")
            val content = book.documents.firstOrNull { it.id == documentId }
                ?: throw IllegalArgumentException("invalid document: $bookId, $documentId")

            // Single documents of old-thumbnail books go through the high-quality manager; others
            // use the thumbnail manager.
            if (book.isOldThumbnail) {
                highQualityDownloadManager.downloadDocument(bookId, content)
            } else {
                thumbnailDownloadManager.downloadDocument(bookId, content)
            }
        }
}
