package adapters.response

import e5.b_2
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

internal class ApiResponseCallAdapter(
  private val resultType: Type,
  private val coroutineScope: CoroutineScope
) : CallAdapter<Type, Call<b_2<Type>>> {

  override fun responseType(): Type = resultType

  /**
   * Every adapted call shares this adapter's scope, so cancelling that scope also stops its
   * enqueued work.
   */
  override fun adapt(call: Call<Type>): Call<b_2<Type>> {
    return ApiResponseCallDelegate(call, coroutineScope)
  }
}
