/*
 * Processor base whose request, query and event handlers all suspend, so they run inside
 * coroutines.
 */
package handler

import e5.ApiResponse.Event
import e5.Query
import e5.Request

abstract class AsyncProcessor<T> : Processor {
    abstract suspend fun handleRequest(request: Request<T>)

    abstract suspend fun handleQuery(query: Query<T>)

    abstract suspend fun handleEvent(event: Event<T>)
}
