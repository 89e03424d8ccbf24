package app.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * API呼び出し用のCoroutineScope
 */
object ScopeProvider {
    /**
     * A failed call does not cancel the others, since the scope has a SupervisorJob.
     */
    fun default(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
