package adapters.response

import e5.b_2
import e5.c_2
import e5.d_2
import e5.g_2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.awaitResponse
import java.lang.reflect.Type

/** [CallAdapter] for [Call]. */
internal class ApiResponseDeferredCallAdapter<T : Any>(
  private val resultType: Type,
  private val coroutineScope: CoroutineScope
) : CallAdapter<T, Deferred<b_2<T>>> {

  /**
   * Returns the response type.
   */
  override fun responseType(): Type = resultType

  /**
   * Adapts [Call] to [Deferred].
   * cancels Call if the [Deferred] is cancelled
   * @param call
   *
   * @return [Deferred]
   */
  override fun adapt(call: Call<T>): Deferred<b_2<T>> {
    val deferred = CompletableDeferred<b_2<T>>()
    // Cancelling the returned Deferred cancels the underlying call. The isCanceled check avoids
    // cancelling it twice.
    deferred.invokeOnCompletion {
      if (deferred.isCancelled && !call.isCanceled) {
        call.cancel()
      }
    }
    // Request failures complete the Deferred normally with b_2.a(e) instead of completing it
    // exceptionally.
    coroutineScope.launch {
      try {
        val response = call.awaitResponse()
        val successCodeRange = g_2.c()
        // A status code inside the configured success range counts as success.
        val apiResponse = try {
          if (response.raw().code in successCodeRange) b_2.b_3(response) else c_2(response)
        } catch (e: Exception) {
          d_2(e)
        }
        deferred.complete(b_2.c(apiResponse))
      } catch (e: Exception) {
        deferred.complete(b_2.a(e))
      }
    }
    return deferred
  }
}
