/*
 * Declares the Retrofit calls for session tokens. An app token needs no input, while a web token
 * comes from either a refresh token or a code, each sent together with the app access token.
 */
package app.token.api

import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TokenApi {

    @POST("/v2/auth/token/app/")
    suspend fun fetchAppToken(): ApiResponse<TokenResponse>

    @FormUrlEncoded
    @POST("/v2/auth/token/refresh/")
    suspend fun fetchWebToken(
        @Field("refresh_token") refreshToken: String,
        @Field("app_access_token") appToken: String
    ): ApiResponse<TokenResponse>

    @FormUrlEncoded
    @POST("/v2/auth/token/")
    suspend fun fetchWebTokenByCode(
        @Field("code") code: String,
        @Field("app_access_token") appToken: String
    ): ApiResponse<TokenResponse>
}
