/*
 * Holds the state of one book download as StateFlows for data binding: whether it is running, the
 * total count and the current progress. startDownload must come first, since it sets the download
 * id that later progress and end calls must match, and any call carrying another id is dropped.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer.download

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DownloadProgressViewModel @Inject constructor(): ViewModel() {

    /**
     * Holds 0 until startDownload runs, so only calls with id 0 are accepted before then.
     */
    private var downloadId: Int = 0

    private val downloadingState: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val downloading: StateFlow<Boolean> = downloadingState

    private val totalState: MutableStateFlow<Int> =
        MutableStateFlow(0)
    val total: StateFlow<Int> = totalState

    private val progressState: MutableStateFlow<Int> =
        MutableStateFlow(0)
    val progress: StateFlow<Int> = progressState

    fun incrementProgress(downloadId: Int) {
        // Events from an earlier or unrelated download are ignored.
        if (downloadId != this.downloadId) return

        // Atomic increment; retry until no concurrent update interferes.
        while (true) {
            val p = progressState.value
            if (progressState.compareAndSet(p, p + 1)) break
        }
    }

    fun onDownloadEnd(downloadId: Int) {
        if (downloadId != this.downloadId) return

        downloadingState.value = false
    }

    /**
     * Resets progress to 0 and replaces the tracked id, so later events for the previous download
     * no longer count.
     */
    fun startDownload(downloadId: Int, total: Int) {
        this.downloadId = downloadId
        downloadingState.value = true
        totalState.value = total
        progressState.value = 0
    }
}
