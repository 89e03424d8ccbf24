/*
 * Shows an app info item's detail HTML in a web view and tracks its state. initialize collects the
 * use case's HTML into html and any failure into error. The web view reports page start, finish,
 * errors and tapped links through the listener methods, which set loading, mark the item read and
 * forward web links on uriOpen. initialize must run before onWebViewPageFinished, because item is
 * only set once collection starts.
 */
package jp.co.brimeren.appinfo.fragments

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import log.Logger
import java.util.concurrent.CancellationException
import javax.inject.Inject
import jp.co.brimeren.appinfo.model.AppInfo
import jp.co.brimeren.appinfo.repository.AppInfoRepository
import jp.co.brimeren.appinfo.usecase.AppInfoDetailUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class AppInfoWebViewViewModel @Inject constructor(
    private val repository: AppInfoRepository,
    private val details: AppInfoDetailUseCase,
) : ViewModel(), AppInfoWebViewListener {

    /**
     * Set in initialize's onStart; reading it before then throws.
     */
    internal lateinit var item: AppInfo
    internal val htmlState = MutableStateFlow<String?>(null)
    private val loadingState = MutableStateFlow(false)
    internal val errorState = MutableStateFlow<Throwable?>(null)
    private val uriEvents = MutableSharedFlow<Uri>()

    val html: StateFlow<String?>
        get() = htmlState

    val loading: StateFlow<Boolean>
        get() = loadingState

    val error: StateFlow<Throwable?>
        get() = errorState

    val uriOpen: SharedFlow<Uri>
        get() = uriEvents

    /**
     * Each call launches a new collection, and onStart clears the old HTML and error so a reload
     * shows neither.
     */
    fun initialize(item: AppInfo) = viewModelScope.launch {
        details.getDetailHtml(item)
            .onStart {
                this@AppInfoWebViewViewModel.item = item
                errorState.value = null
                htmlState.value = null
            }
            .catch { exception ->
                errorState.value = exception
                Logger.error(exception)
            }
            .collect { htmlState.value = it }
    }

    override fun onWebViewPageStarted() {
        loadingState.value = true
    }

    override fun onWebViewPageFinished() {
        loadingState.value = false
        viewModelScope.launch {
            try {
                repository.updateToRead(item.id)
            } catch (e: Exception) {
                // Rethrown so cancellation still ends the coroutine instead of being logged as a
                // failure.
                if (e is CancellationException) throw e
                Logger.error(e)
            }
        }
    }

    override fun onWebViewError(error: Exception) {
        loadingState.value = false
        errorState.value = error
    }

    override fun onWebViewUrlCaught(uri: Uri) = when {
        // matches requires the whole scheme to fit, so http and https pass, while a null scheme,
        // "ftp" or "httpsx" return false.
        uri.scheme?.matches(Regex("^https?")) == true -> {
            // If nothing is collecting uriOpen, emit drops the uri.
            viewModelScope.launch { uriEvents.emit(uri) }
            true
        }
        else -> false
    }
}
