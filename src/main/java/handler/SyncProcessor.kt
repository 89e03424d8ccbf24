/*
 * Processor base declaring blocking handlers for requests, queries and events of type T.
 */
package handler

import e5.ApiResponse.Event
import e5.Query
import e5.Request

abstract class SyncProcessor<T> : Processor {
    abstract fun handleRequest(request: Request<T>)
    abstract fun handleQuery(query: Query<T>)
    abstract fun handleEvent(event: Event<T>)
}
