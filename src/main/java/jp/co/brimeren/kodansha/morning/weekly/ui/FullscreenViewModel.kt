/*
 * Connects a fullscreen viewer screen to ViewerManager and BookManager. The page state and page
 * events are the manager's own flows, passed through as they are. Document selection and refresh
 * are forwarded to the managers through launchTask on viewModelScope.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutine.launchTask
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerManager
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class FullscreenViewModel @Inject constructor(
    private val viewerManager: ViewerManager,
    private val bookManager: BookManager,
) : ViewModel() {

    /**
     * 現在表示中のPage
     */
    val currentPage: StateFlow<PageInfo?> = viewerManager.pageFlow

    /**
     * ユーザーによるページ操作時に発行されるイベント
     */
    val pageEvents: SharedFlow<PageInfo> = viewerManager.pageEventFlow

    /**
     * 指定のドキュメントを表示する
     */
    fun onDocumentSelected(documentNumber: Int) {
        viewModelScope.launchTask {
            viewerManager.goToDocument(documentNumber)
        }
    }

    /**
     * 誌面のリフレッシュボタンがタップされた
     */
    fun onRefresh() {
        viewModelScope.launchTask {
            // No state in this class changes on refresh. The screen sees any effect only through
            // the managers' flows.
            bookManager.cleanBook()
        }
    }
}
