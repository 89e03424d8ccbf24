/*
 * Launches a coroutine that logs any failure other than cancellation and passes it to onError,
 * then runs onFinally in every case, cancellation included.
 */
package ext

import log.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchWithError(
    onError: (suspend CoroutineScope.(Throwable) -> Unit)? = null,
    onFinally: (suspend CoroutineScope.() -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
) = launch {
    try {
        block.invoke(this)
    } catch (e: Throwable) {
        // Cancellation is rethrown so that cancelling the job is neither logged nor passed to
        // onError.
        if (e is CancellationException) throw e
        Logger.logError(e)
        onError?.invoke(this, e)
    } finally {
        onFinally?.invoke(this)
    }
}
