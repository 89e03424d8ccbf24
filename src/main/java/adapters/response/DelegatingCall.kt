/*
 * Base for a Call that wraps another call and converts its result type. Execute, enqueue and clone
 * are final and pass straight to abstract methods that subclasses implement. Request, cancel and
 * state queries go to the wrapped call.
 */
package adapters.response

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal abstract class DelegatingCall<TIn, TOut>(
  protected val proxy: Call<TIn>
) : Call<TOut> {

  final override fun enqueue(callback: Callback<TOut>) {
    enqueueImpl(callback)
  }

  final override fun clone(): Call<TOut> {
    return cloneImpl()
  }

  override fun request(): Request {
    return proxy.request()
  }

  /**
   * Cancelling the wrapper cancels the underlying HTTP call, and isCanceled then reports the
   * proxy's state.
   */
  override fun cancel() {
    proxy.cancel()
  }

  override fun isCanceled(): Boolean {
    return proxy.isCanceled
  }

  override fun isExecuted(): Boolean {
    return proxy.isExecuted
  }

  override fun timeout(): Timeout {
    return proxy.timeout()
  }

  final override fun execute(): Response<TOut> {
    return executeImpl()
  }

  abstract fun executeImpl(): Response<TOut>

  abstract fun enqueueImpl(callback: Callback<TOut>)

  abstract fun cloneImpl(): Call<TOut>
}
