/*
 * OkHttp interceptor that adds an HTTP Basic Authorization header to every request passing through
 * it, built once from the user and password.
 */
package jp.co.brimeren.appinfo.repository.remote

import android.util.Base64
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthenticationInterceptor
(user: String, pass: String) :
    Interceptor {
    // NO_WRAP keeps the Base64 text on one line, since a line break inside the header value would
    // break it.
    private val authHeader: String = "Basic " +
            Base64.encodeToString("$user:$pass".toByteArray(), Base64.NO_WRAP)

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        request = request.newBuilder().header("Authorization", authHeader)
            .method(request.method, request.body).build()
        return chain.proceed(request)
    }
}
