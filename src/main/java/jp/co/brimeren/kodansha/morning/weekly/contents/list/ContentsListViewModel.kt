/*
 * Turns the list store's streams into LiveData for a screen and sends item taps back to the store.
 * The first init subscribes to the store's item, list, loading and error streams and posts each
 * value to its LiveData. The subscriptions go into the base class's disposables. A tap is reported
 * to the store, then goes out through one of two subjects: selectedItem for readable items,
 * refreshEvents for the rest.
 */
package jp.co.brimeren.kodansha.morning.weekly.contents.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.contents.list.ContentsListItem
import contents.list.view.ContentsListListener
import contents.list.view.ContentsListStore
import io.reactivex.subjects.PublishSubject
import app.ext.toLiveData
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel

class ContentsListViewModel @Inject constructor(
    private val useCase: ContentsListStore
) : ViewModel(useCase), ContentsListListener {

  val hasSelection = MutableLiveData<Boolean>()
  val title = MutableLiveData<String>()
  val items = MutableLiveData<List<ContentsListItem>>()
  val loading = MutableLiveData<Boolean>()
  val error = MutableLiveData<Throwable>()
  val selectedItem: LiveData<ContentsListItem>
  val refreshEvents: LiveData<Unit>

  /**
   * The setter posts hasSelection before it stores the field, and postValue delivers later on the
   * main thread, so observers can see the flag after the field has changed. Setting null posts
   * false.
   */
  var selectedIndex: Int? = null
    set(value) {
      hasSelection.postValue(value != null)
      field = value
    }

  init {
    // bind livedata; the title stream only passes items that carry one
    disposables.addAll(
        useCase.item
            .filter { it.news != null }
            .map { it.news }
            .subscribe { title.postValue(it) },
        useCase.listItems.subscribe { items.postValue(it) },
        useCase.loading.subscribe { loading.postValue(it) },
        useCase.error.subscribe { error.postValue(it) }
    )
  }

  /**
   * A tap always goes to the store first. It then emits on exactly one of the two event streams,
   * chosen by isReadable.
   */
  override fun onItemClick(item: ContentsListItem) {
    useCase.onItemTapped(item)

    if (item.isReadable) {
      itemClicks.onNext(item)
    } else {
      refreshRequests.onNext(Unit)
    }
  }

  /**
   * This only forwards the position to the store. It does not set selectedIndex.
   */
  fun selectItem(selectedIndex: Int) {
    useCase.selectPosition(selectedIndex)
  }

  private val itemClicks = PublishSubject.create<ContentsListItem>()
  private val refreshRequests = PublishSubject.create<Unit>()

  /**
   * This block must stay below the two subject declarations. Kotlin runs property initialisers and
   * init blocks in source order, so placed earlier it would read uninitialised subjects.
   */
  init {
    selectedItem = itemClicks.toLiveData()
    refreshEvents = refreshRequests.toLiveData()
  }
}
