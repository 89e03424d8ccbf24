/*
 * Lets Retrofit hand back a Call of ApiResponse by wrapping each Call it creates in an
 * ApiResponseCallDelegate that shares one coroutine scope.
 */
package adapters.response

import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

internal class ApiResponseCallAdapter(
  private val resultType: Type,
  private val coroutineScope: CoroutineScope
) : CallAdapter<Type, Call<ApiResponse<Type>>> {

  override fun responseType(): Type = resultType

  override fun adapt(call: Call<Type>): Call<ApiResponse<Type>> {
    // The wrapper shares the request, cancel state and timeout of the call it is given.
    return ApiResponseCallDelegate(call, coroutineScope)
  }
}
