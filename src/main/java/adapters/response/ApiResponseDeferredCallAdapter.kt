package adapters.response

import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.SandwichInitializer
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
) : CallAdapter<T, Deferred<ApiResponse<T>>> {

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
  override fun adapt(call: Call<T>): Deferred<ApiResponse<T>> {
    val deferred = CompletableDeferred<ApiResponse<T>>()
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
        val successCodeRange = SandwichInitializer.successCodeRange
        // A status code inside the configured success range counts as success.
        val apiResponse = ApiResponse.of(successCodeRange) { response }
        deferred.complete(apiResponse)
      } catch (e: Exception) {
        deferred.complete(ApiResponse.error(e))
      }
    }
    return deferred
  }
}
