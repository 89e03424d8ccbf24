/*
 * Chooses the Retrofit call adapter for a service method by unwrapping its return type's generic
 * parameters through reflection. Call<ApiResponse<T>> goes to ApiResponseCallAdapter and
 * Deferred<ApiResponse<T>> goes to ApiResponseDeferredCallAdapter, each given T and the factory's
 * coroutine scope. For every other type it returns null, so Retrofit moves on to the next factory.
 */
package app.network.calladapter

import adapters.response.ApiResponseCallAdapter
import adapters.response.ApiResponseDeferredCallAdapter
import com.skydoves.sandwich.ApiResponse
import app.network.ScopeProvider
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * A simple call adapter factory that adapts [Call] into [ApiResponse].
 *
 *  val retrofit = retrofitBuilder
 *      .addCallAdapterFactory(FlowCallAdapterFactory.create())
 *      .build()
 */
class FlowCallAdapterFactory private constructor(
    private val scope: CoroutineScope
) : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // only Call<ApiResponse<T>> and Deferred<ApiResponse<T>> are adapted
        return when (getRawType(returnType)) {
            Call::class.java -> {
                val callType = getParameterUpperBound(0, returnType as ParameterizedType)
                if (getRawType(callType) != ApiResponse::class.java) return null
                // For example, with Call<ApiResponse<User>>, callType is ApiResponse<User> and
                // responseType is User.
                val responseType = getParameterUpperBound(0, callType as ParameterizedType)
                ApiResponseCallAdapter(responseType, scope)
            }
            Deferred::class.java -> {
                val responseCallType = getParameterUpperBound(0, returnType as ParameterizedType)
                if (getRawType(responseCallType) != ApiResponse::class.java) return null
                val responseType = getParameterUpperBound(0, responseCallType as ParameterizedType)
                // Any is only the adapter's type argument; the body type it really uses is
                // responseType.
                ApiResponseDeferredCallAdapter<Any>(responseType, scope)
            }
            else -> null
        }
    }

    companion object {
        /**
         * Called with no argument, the factory hands its adapters the scope from
         * ScopeProvider.default().
         */
        public fun create(
            coroutineScope: CoroutineScope = ScopeProvider.default()
        ): FlowCallAdapterFactory {
            return FlowCallAdapterFactory(coroutineScope)
        }
    }
}
