/*
 * Reads each response body and, if it parses as an ApiError, replaces the HTTP status with that
 * error's code, so callers see a service failure as an HTTP failure.
 */
package app.api

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ErrorHandlerInterceptor @Inject constructor(
        private val api: ApiErrorParser
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Rebuilds the request without changes.
        val authenticatedRequest = chain
                .request()
                .newBuilder()
                .build()
        val response = chain.proceed(authenticatedRequest)
        return handleErrorResponse(response)
    }

    private fun handleErrorResponse(response: Response): Response {
        val body = response.body ?: return response
        // string() consumes the body, which can be read only once. So both branches below must
        // attach a new body made from json, or later readers would find it empty.
        val json = body.string()
        val apiError = api.parse(json)
        if (apiError == null) {
            return response.newBuilder()
                    .body(json.toResponseBody(body.contentType()))
                    .build()
        }
        // APIエラーのコードをレスポンスのステータスコードに載せる
        return response.newBuilder()
            .code(apiError.code)
            .message("Service API error.")
            .body(json.toResponseBody(body.contentType()))
            .build()
    }
}
