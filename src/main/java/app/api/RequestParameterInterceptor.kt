/*
 * Appends fixed query parameters and the current user id to every request URL before forwarding
 * it.
 */
package app.api

import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import okhttp3.Interceptor
import okhttp3.Response
import usecase.GetUserIdUseCase

class RequestParameterInterceptor @Inject constructor(
        private val getUserId: GetUserIdUseCase
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val authenticatedRequest = chain.request()
        // URLクエリとして足す
        val url = authenticatedRequest.url.newBuilder()
                .addQueryParameter("key", "YOUR_API_KEY")
                .addQueryParameter("fmt", "json")
                .addQueryParameter("os_id", "1")
                .addQueryParameter("uuid", runBlocking { getUserId().first().value })
                .build()
        val request = authenticatedRequest.newBuilder()
                .url(url)
                .build()
        return chain.proceed(request)
    }
}
