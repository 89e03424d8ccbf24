/*
 * Interceptor that sets one fixed HTTP Basic Authorization header on each request it forwards.
 */
package app.api

import android.util.Base64
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class BasicAuthInterceptor @Inject constructor() : Interceptor {
    private val credentials = "API_USER:API_PASSWORD"
    /**
     * Computed once per instance. NO_WRAP keeps the Base64 text on one line, because a line break
     * would break the header value.
     */
    private val authorizationHeader =
            "Basic " + Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // header() replaces any existing Authorization value instead of adding a second one.
        val authenticatedRequest = request.newBuilder()
                .header("Authorization", authorizationHeader)
                .build()
        return chain.proceed(authenticatedRequest)
    }
}
