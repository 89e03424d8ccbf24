/*
 * Adds the stored access tokens to each outgoing request as query parameters, then reads the
 * response's error code to decide whether to refresh a token and send the request again. intercept
 * first builds the request with tokens and proceeds with it, then passes the response to
 * handleAccessTokenError. On a retry, setAccessToken reads the token flows again, so the refreshed
 * token is used. Every token read and refresh blocks the OkHttp thread through runBlocking.
 */
package app.di.network

import app.api.ApiErrorParser
import app.token.usecase.TokenUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class AccessTokenInterceptor @Inject constructor(
    private val api: ApiErrorParser,
    private val tokens: TokenUseCase
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().setAccessToken()
        val response = chain.proceed(request)
        return response.handleAccessTokenError(chain = chain)
    }

    private fun Response.handleAccessTokenError(
        chain: Interceptor.Chain
    ): Response {
        // エラーコードを見て適切な処理を行う
        // 40002 --> ログイン中ユーザーのパスワードが変更。トークンを再取得してリトライ
        // 400201 --> POSTユーザーのカプセル化処理が失敗。リトライ
        // 400202 --> POSTユーザーのカプセル化処理でエラー発生。リトライ
        val responseBody = body ?: return this
        // A response body can be read only once, so it is kept as a string, and the else branch
        // must rebuild the body or callers would get a consumed stream.
        val body = responseBody.string()
        // If parse returns null, or there is no error or code, the else branch runs.
        return when (api.parse(body)?.error?.code) {
            // chain.request() is the request before tokens were added, so the retry gets fresh
            // parameters and not duplicates. The retried response is returned unchecked, so each
            // call retries at most once.
            40002 -> // 再取得後にリトライ
                runBlocking { tokens.refreshUserToken() }
                    .run { chain.proceed(chain.request().setAccessToken()) }
            400201, 400202 -> // 再取得後にリトライ
                runBlocking { tokens.refreshAppToken() }
                    .run { chain.proceed(chain.request().setAccessToken()) }
            // 読み取り済みのボディを詰め直して返す
            else -> newBuilder().body(body.toResponseBody(responseBody.contentType())).build()
        }
    }

    // トークンをクエリパラメータとして付与する
    private fun Request.setAccessToken(): Request {
        // Each call takes only the current first value. A null emission or a null accessToken
        // skips that parameter, so if both are null the URL stays unchanged.
        val appToken: String? = runBlocking { tokens.observeTokenError().first() }?.accessToken
        val webToken: String? = runBlocking { tokens.observeTokenState().first() }?.accessToken
        val urlBuilder = url.newBuilder()
        appToken?.run { urlBuilder.addQueryParameter("app_access_token", this) }
        webToken?.run { urlBuilder.addQueryParameter("access_token", this) }
        return newBuilder().url(urlBuilder.build()).build()
    }
}
