/*
 * Holds the tutorial pager's state. It exposes the use case's tutorials stream as LiveData, along
 * with its size and the current page index. It also provides two events that let callers ask the
 * fragment to advance a page or to finish.
 */
package jp.co.brimeren.kodansha.morning.weekly.tutorial.pager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import livedata.EventLiveData
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import tutorialpager.TutorialPagerUseCase

/**
 * チュートリアルコンテンツを描画するFragmentにて
 * `contents`に基づくPagerAdapterの生成をするViewModel.
 *
 * viewPagerにはコンテンツ本体の[pages]と[pageIndex]の制御をする.
 */
class TutorialPagerViewModel @Inject constructor(
    useCase: TutorialPagerUseCase  // データ関連API
) : ViewModel(useCase) {

    /**
     * ViewPagerに表示させるコンテンツ群.
     */
    val pages = useCase.tutorials.asLiveData()

    /**
     * コンテンツの数.
     */
    val pageCount = pages.map { it.size }

    /**
     * This stays private so that only requestNextPage emits the event, while the fragment observes
     * the read-only nextPageEvent.
     */
    private val _nextPageEvent = EventLiveData<Unit>()

    /**
     * 次ページある場合のページ遷移イベント.
     */
    val nextPageEvent: LiveData<Unit> = _nextPageEvent

    private val _finishEvent = EventLiveData<Unit>()

    /**
     * 完了イベント.
     */
    val finishEvent: LiveData<Unit> = _finishEvent

    /**
     * 次ページへ遷移.
     */
    fun requestNextPage() {

        // 次ページ
        _nextPageEvent.setValue(Unit)
    }

    /**
     * 完了イベントを送信.
     */
    fun requestFinish() {

        // 完了通知
        _finishEvent.setValue(Unit)
    }

    /**
     * ページの表示切替時に呼び出す.
     *
     * @param pageIndex 表示されたページのIndex
     */
    fun setPageIndex(pageIndex: Int) {
        // Called from the fragment's page-change listener with ViewPager's zero-based position, so
        // selecting the third page stores 2.
        _pageIndex.value = pageIndex
    }

    /**
     * Property initializers run in declaration order during construction, so this field already
     * exists before any call can reach setPageIndex.
     */
    private val _pageIndex = MutableLiveData<Int>()

    /**
     * 現在のページのIndex.
     */
    val pageIndex: LiveData<Int> = _pageIndex
}
