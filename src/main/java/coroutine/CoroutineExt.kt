package coroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Launches a task whose failure is logged instead of crashing the scope.
 */
fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit): Job = launchCatching(block = block)

/**
 * Launches a task whose failure goes to onError (logged by default) instead of crashing the scope.
 */
fun CoroutineScope.launchCatching(
    onError: suspend (Throwable) -> Unit = { Timber.e(it) },
    block: suspend CoroutineScope.() -> Unit,
): Job = launch {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onError(e)
    }
}
