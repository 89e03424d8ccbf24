package adapters.response

import e5.b_2
import e5.c_2
import e5.d_2
import e5.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.awaitResponse

/** Wraps a [Call] to return a [b_2]. */
internal class ApiResponseCallDelegate<T : Any>(
  proxy: Call<T>,
  private val coroutineScope: CoroutineScope
) :
  DelegatingCall<T, b_2<T>>(proxy) {

  /**
   * This blocks the calling thread until the response is wrapped, and it runs under the scope's
   * context so it is tied to that scope's job.
   */
  override fun executeImpl(): Response<b_2<T>> = runBlocking(coroutineScope.coroutineContext) {
    val response = proxy.execute()
    val successCodeRange = g_2.c()
    // A status code inside the configured success range counts as success.
    val apiResponse = try {
      if (response.raw().code in successCodeRange) b_2.b_3(response) else c_2(response)
    } catch (e: Exception) {
      d_2(e)
    }
    // The result is always a successful Response. Mapping errors are wrapped by d_2, but an
    // exception from proxy.execute() still reaches the caller.
    return@runBlocking Response.success(b_2.c(apiResponse))
  }

  // クローンメソッド
  override fun cloneImpl(): ApiResponseCallDelegate<T> =
    ApiResponseCallDelegate(proxy.clone(), coroutineScope)


  override fun enqueueImpl(callback: Callback<b_2<T>>) {
    // onFailure is never called. Request failures also go through onResponse, wrapped by b_2.a(e).
    coroutineScope.launch {
      try {
        val response = proxy.awaitResponse()
        val successCodeRange = g_2.c()
        // A status code inside the configured success range counts as success.
        val apiResponse = try {
          if (response.raw().code in successCodeRange) b_2.b_3(response) else c_2(response)
        } catch (e: Exception) {
          d_2(e)
        }
        callback.onResponse(this@ApiResponseCallDelegate, Response.success(b_2.c(apiResponse)))
      } catch (e: Exception) {
        callback.onResponse(this@ApiResponseCallDelegate, Response.success(b_2.a(e)))
      }
    }
  }
}
