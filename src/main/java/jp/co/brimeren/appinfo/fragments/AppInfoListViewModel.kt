/*
 * Holds app-list screen state: the repository's list flow is collected eagerly and republished
 * read-only, beside a loading flag and the last selected entry. Callers start a refresh with
 * initialize, which sets loading around the repository call. Selections arrive through the
 * listener callback.
 */
package jp.co.brimeren.appinfo.fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import log.Logger

import java.util.concurrent.CancellationException

import javax.inject.Inject

import jp.co.brimeren.appinfo.model.AppInfo
import jp.co.brimeren.appinfo.model.AppInfoHttpParams
import jp.co.brimeren.appinfo.repository.AppInfoRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AppInfoListViewModel @Inject constructor(
    private val repository: AppInfoRepository,
) : ViewModel(), AppInfoListListener {

    private val selectedItemState = MutableStateFlow<AppInfo?>(null)
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Collection starts at construction and lasts until viewModelScope is cleared; null means no
     * list has been emitted yet, which is distinct from an empty list.
     */
    private val items = repository.getAppInfoList().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    val list: StateFlow<List<AppInfo>?> = items
    val loading: StateFlow<Boolean> = loadingState
    val selectedItem: StateFlow<AppInfo?> = selectedItemState
    /**
     * Null is filtered out, so this stays false until a first list arrives; an emitted empty list
     * then turns it true.
     */
    val isEmptyItems: StateFlow<Boolean> =
        items.filterNotNull().map { it.isEmpty() }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    override fun onItemSelected(item: AppInfo) {
        selectedItemState.value = item
    }

    fun initialize(params: AppInfoHttpParams): Job =
        viewModelScope.launch {
            try {
                loadingState.value = true
                repository.refreshAppInfoList(params)
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine ends as cancelled rather than being
                // logged; the finally block still clears loading.
                if (e is CancellationException) {
                    throw e
                }
                Logger.logException(e)
            } finally {
                loadingState.value = false
            }
        }

}
