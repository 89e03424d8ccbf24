/*
 * Adapts ContentsStore's book stream for the contents list. listItems turns each emitted book into
 * one row per document, while loading and error pass straight through. item records the latest
 * book as a side effect, and onItemTapped needs that book for its analytics labels. selectPosition
 * forwards a chosen position back to the store.
 */
package contents.list.view

import analytics.AnalyticsManager
import analytics.AnalyticsEvent
import app.contents.list.ContentsListItem
import app.ui.DisposableHolder
import io.reactivex.Observable
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.contents.ContentsBookItem
import jp.co.brimeren.kodansha.morning.weekly.contents.ContentsStore

class ContentsListStore @Inject constructor(
    private val contentsManager: ContentsStore,
    private val analyticsManager: AnalyticsManager
) : DisposableHolder() {

  val item: Observable<ContentsBookItem>

  val listItems: Observable<List<ContentsListItem>>

  val loading: Observable<Boolean>

  val error: Observable<Throwable>

  /**
   * Written only by item's doOnNext, so it stays null until something subscribes to item and a
   * book arrives.
   */
  private var book: ContentsBookItem? = null

  init {
    item = contentsManager.items.doOnNext { book = it }
    // listItems and item each map contentsManager.items separately, so caching the book does not
    // depend on subscribing here.
    listItems = contentsManager.items.map { bookInfo ->
      bookInfo.documents.map {
        val status = ContentsListItem.Status.fromValue(it.status)
        // Each document of the book becomes one row; isReadable is taken from the document's
        // isEnabled.
        ContentsListItem(documentId = it.id,
            title = it.title,
            author1 = it.author1,
            author2 = it.author2,
            author3 = it.author3,
            description = it.description,
            imageUrl = it.imageUrl,
            status = status,
            isReadable = it.isEnabled,
            order = it.order)
      }
    }

    loading = contentsManager.loadingState
    error = contentsManager.errorState
  }

  fun onItemTapped(item: ContentsListItem) {
    // Without a cached book there is no title for label1, so the tap goes untracked.
    val book = book ?: return

    // When the factory returns null, nothing is sent to the analytics manager.
    AnalyticsEvent.FACTORY.create(
        contents = AnalyticsEvent.Contents.ITEM,
        action = AnalyticsEvent.Action.TAP,
        label1 = book.title,
        label2 = item.title
    )?.let(analyticsManager::track)
  }

  fun selectPosition(position: Int) {
    contentsManager.updateSelection(position)
  }
}
