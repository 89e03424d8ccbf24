/*
 * Connects the bookshelf list use case to the list screen. In init, the use case's streams of
 * bookshelf changes and items are copied into LiveData. The BookshelfActionListener callbacks push
 * items into per-button publish subjects, which the screen reads through hidden Observables.
 * selectPage, refresh and applyReset forward their calls to the use case.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.list

import androidx.lifecycle.MutableLiveData
import app.bookshelf.BookType
import app.bookshelf.ViewType
import app.bookshelf2.BookshelfActionListener
import app.bookshelf2.BookshelfListUseCase
import app.bookshelf3.BookshelfListItem
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import javax.inject.Inject

class BookshelfListViewModel @Inject constructor(private val useCase: BookshelfListUseCase) :
    ViewModel(useCase), BookshelfActionListener {

    // UIにイベントを投げる
    val dialogEvents = MutableLiveData<ViewType>()

    val itemsLiveData = MutableLiveData<List<BookshelfListItem>>()

    /**
     * These subjects replay nothing, so clicks sent before the screen subscribes are dropped.
     */
    private val contentsButtonClickedSubject = PublishSubject.create<BookshelfListItem>()

    private val downloadButtonClickedSubject = PublishSubject.create<BookshelfListItem>()

    private val deleteButtonClickedSubject = PublishSubject.create<BookshelfListItem>()

    private val readButtonClickedSubject = PublishSubject.create<BookshelfListItem>()

    /**
     * hide() keeps callers from casting back to the subject and emitting items themselves.
     */
    val contentsClicks: Observable<BookshelfListItem> = contentsButtonClickedSubject.hide()

    // ダウンロードボタンが押された事を通知する
    val downloadClicks: Observable<BookshelfListItem> = downloadButtonClickedSubject.hide()

    // 削除ボタンが押された事を通知する
    val deleteClicks: Observable<BookshelfListItem> = deleteButtonClickedSubject.hide()

    // 開くボタンが押された事を通知する
    val readClicks: Observable<BookshelfListItem> = readButtonClickedSubject.hide()

    val resetEvents = useCase.selectedBooks.hide()

    init {
        // postValue lets the use-case streams emit on any thread, but if several values arrive
        // before the main thread runs, observers get only the latest. Both subscriptions go into
        // the base class's disposables.
        disposables.addAll(
                useCase.bookshelfChanges.subscribe { dialogEvents.postValue(it) },
                useCase.bookshelfItems.subscribe { itemsLiveData.postValue(it) })
    }

    override fun onItemClick(item: BookshelfListItem) {
        downloadButtonClickedSubject.onNext(item)
    }

    override fun onDownloadClick(item: BookshelfListItem) {
        contentsButtonClickedSubject.onNext(item)
    }

    override fun onDeleteClick(item: BookshelfListItem) {
        readButtonClickedSubject.onNext(item)
    }

    override fun onOpenClick(item: BookshelfListItem) {
        deleteButtonClickedSubject.onNext(item)
    }

    // 何番目のページを表示しているのかを通知する
    fun selectPage(pos: Int) {
        useCase.deleteBook(pos)
    }

    /**
     * Returns nothing here; any new list reaches itemsLiveData through the bookshelfItems
     * subscription in init.
     */
    fun refresh() {
        useCase.getItems()
    }


    fun applyReset(bookType: BookType) {
        useCase.setSelectedBook(bookType)
    }
}
