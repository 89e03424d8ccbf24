package jp.co.brimeren.kodansha.morning.weekly.contents.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.e0_2
import contentsitem.ContentsListItem
import contentslist.ContentsItemListener
import contentslist.ContentsUseCase
import e7.b_2
import ext.toLiveData
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel

class ContentsListViewModel @Inject constructor(
    private val useCase: ContentsUseCase
) : ViewModel(useCase), ContentsItemListener {

  val hasSelection = e0_2<Boolean>()
  val title = e0_2<String>()
  val items = e0_2<List<ContentsListItem>>()
  val loading = e0_2<Boolean>()
  val error = e0_2<Throwable>()
  val selectedItem: LiveData<ContentsListItem>
  val refreshEvents: LiveData<Unit>

  var selectedIndex: Int? = null
    set(value) {
      // hasSelection is true for any non-null index, including 0.
      hasSelection.m(value != null)
      field = value
    }

  init {
    // bind livedata; the title stream only passes items that carry one
    disposables.f(
        useCase.item
            .u { it.news != null }
            .K { it.news }
            .V { title.m(it) },
        useCase.listItems.V { items.m(it) },
        useCase.loading.V { loading.m(it) },
        useCase.error.V { error.m(it) }
    )
  }

  override fun onItemClick(item: ContentsListItem) {
    useCase.onItemTapped(item)

    // Every tap reaches useCase first. Readable items then surface through selectedItem, and
    // others request a refresh through refreshEvents.
    if (item.isReadable) {
      itemClicks.e(item)
    } else {
      refreshRequests.e(Unit)
    }
  }

  fun selectItem(selectedIndex: Int) {
    useCase.selectPosition(selectedIndex)
  }

  private val itemClicks = b_2.k0<ContentsListItem>()
  private val refreshRequests = b_2.k0<Unit>()

  /**
   * This block must stay below the itemClicks and refreshRequests declarations, since initializers
   * and init blocks run in textual order.
   */
  init {
    selectedItem = itemClicks.toLiveData()
    refreshEvents = refreshRequests.toLiveData()
  }
}
