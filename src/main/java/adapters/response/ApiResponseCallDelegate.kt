/*
 * Turns each HTTP result into an ApiResponse, so callers check success or failure on the value
 * instead of on Retrofit's response. Both execution paths read the success code range from
 * SandwichInitializer for each call, not once at construction.
 */
package adapters.response

import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.SandwichInitializer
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
  DelegatingCall<T, ApiResponse<T>>(proxy) {

  /**
   * Blocks the calling thread until the request finishes; unlike enqueueImpl, an exception from
   * proxy.execute() is not caught here and reaches the caller.
   */
  override fun executeImpl(): Response<ApiResponse<T>> = runBlocking(coroutineScope.coroutineContext) {
    val response = proxy.execute()
    val successCodeRange = SandwichInitializer.successCodeRange
    // A status code inside the configured success range counts as success.
    val apiResponse = ApiResponse.of(successCodeRange) { response }
    // The outer Response is always a success; the real outcome travels inside the ApiResponse.
    return@runBlocking Response.success(apiResponse)
  }

  // クローンメソッド
  override fun cloneImpl(): ApiResponseCallDelegate<T> =
    ApiResponseCallDelegate(proxy.clone(), coroutineScope)


  /**
   * The callback always receives onResponse and never onFailure; the request runs in
   * coroutineScope, so cancelling that scope stops the await.
   */
  override fun enqueueImpl(callback: Callback<ApiResponse<T>>) {
    coroutineScope.launch {
      try {
        val response = proxy.awaitResponse()
        val successCodeRange = SandwichInitializer.successCodeRange
        // A status code inside the configured success range counts as success.
        val apiResponse = ApiResponse.of(successCodeRange) { response }
        callback.onResponse(this@ApiResponseCallDelegate, Response.success(apiResponse))
      } catch (e: Exception) {
        // Any exception, such as an I/O failure, becomes an ApiResponse error value instead of a
        // thrown error.
        callback.onResponse(this@ApiResponseCallDelegate, Response.success(ApiResponse.error(e)))
      }
    }
  }
}
