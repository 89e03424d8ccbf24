/*
 * Builds a stream of one campaign year's books, each marked as downloaded or not, along with the
 * index of the book to focus. selectCampaign pushes the campaign id, year and book id into
 * behavior subjects. The campaign map is looked up by id and narrowed to that year's books, and
 * each book's download state is checked. The result is then paired with the target book id. A book
 * deletion pushes a refresh that reruns the whole chain, and listItems emits nothing until
 * selectCampaign has been called.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign.list

import app.campaign.CampaignListItem
import app.ext.lookupByKeys
import app.ext.replayRefCount
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.ui.DisposableHolder
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignStore
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import status.StatusUseCase
import javax.inject.Inject

class CampaignListUseCase @Inject constructor(
  statusUseCase: StatusUseCase,
  campaignManager: CampaignStore,
  private val bookManager: BookManager
) : DisposableHolder() {

  val statusObservable: Observable<Boolean> = statusUseCase.isLoggedIn().asObservable()

  private val campaignIdSubject = BehaviorSubject.create<Campaign.Id>()
  private val yearSubject = BehaviorSubject.create<Int>()
  private val bookIdSubject = BehaviorSubject.create<Int>()
  /**
   * Seeded with Unit so the combineLatest in init can emit as soon as the campaign map does,
   * before any refresh.
   */
  private val refreshSubject = BehaviorSubject.create<Unit>().also { it.onNext(Unit) }

  val listItems: Observable<ListItem>

  init {
    // Re-emit the campaign map whenever a refresh is requested
    val campaigns = Observables.combineLatest(campaignManager.campaignMap, refreshSubject)
        .map { it.first }

    val targetBooks = campaigns.lookupByKeys(campaignIdSubject)
        .booksForYear(yearSubject)
    val fileteredTargetBooks = targetBooks.buildListItems(bookIdSubject)
    this.listItems = fileteredTargetBooks.replayRefCount()

    bookManager.deletedBookIds
        .asObservable()
        .subscribe { refreshSubject.onNext(Unit) }
        .addTo(disposables)
  }

  private fun Observable<List<Campaign.Book>>.buildListItems(targetBookId: Observable<Int>): Observable<ListItem> {
    val books = this
        .switchMapSingle { books ->
          Observable.fromIterable(books)
              .concatMapSingle { book ->
                checkDownloaded(book.id)
                    .map { book.toDownloadableBook(it) }
              }
              .toList()
        }
    return Observables.combineLatest(books, targetBookId)
        .map { it.findListItem() }
  }

  private fun Pair<List<CampaignListItem>, Int>.findListItem(): ListItem {
    val bookId: Int = second
    val targetIndex = first.indexOfFirst { it.bookId == bookId }
    // A missing id falls back to index 0, as with the 0 that selectCampaign sends for a null book
    // id.
    return ListItem(if (targetIndex < 0) 0 else targetIndex, first)
  }

  private fun Campaign.Book.toDownloadableBook(downloaded: Boolean) =
      CampaignListItem(id, title, publicDate, imageUrl, thumbnailUrl, downloaded)

  private fun Observable<Campaign>.booksForYear(
    year: Observable<Int>,
  ): Observable<List<Campaign.Book>> {
    // Campaigns without years are skipped, and the year used is the first entry whose value equals
    // the selected year.
    return filter { it.years != null }
        .map { it.years!! }
        .let { Observables.combineLatest(it, year) }
        .map { pair -> pair.first.first { it.value == pair.second } }
        .map { it.books }
  }

  private fun checkDownloaded(bookId: Int): Single<Boolean> {
    return rxSingle { bookManager.isBookDownloaded(bookId) }
  }

  fun selectCampaign(campaignId: Campaign.Id, year: Int, bookId: Int?) {
    campaignIdSubject.onNext(campaignId)
    yearSubject.onNext(year)
    bookIdSubject.onNext(bookId ?: 0)
  }

  fun deleteBook(bookId: Int) {
    // Errors are ignored. A successful deletion shows up through deletedBookIds, which triggers
    // the refresh wired in init.
    rxCompletable { bookManager.deleteBook(bookId) }.subscribeOn(Schedulers.io()).subscribe({}, {})
  }

  data class ListItem(
    val targetIndex: Int,
    val listItems: List<CampaignListItem>
  )
}
