/*
 * Suspending Retrofit calls wrapped in sandwich's ApiResponse, so failures come back as values
 * instead of thrown exceptions. One call fetches the crypt key for an app key; the other posts a
 * hash to the app subscription endpoint.
 */
package app.api2

import com.skydoves.sandwich.ApiResponse
import jp.co.brimeren.kodansha.morning.weekly.models.ssl.UserAppSubscription
import jp.co.brimeren.status.repository.remote.CryptResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface KeyAndSubscriptionApi {

    @GET("/v5/crypt/key/")
    suspend fun fetchCryptKey(@Query("app_key") appKey: String): ApiResponse<CryptResponse>

    @FormUrlEncoded
    @POST("/v5/user/app_subscription/")
    suspend fun updateAppSubscription(@Field("hash") hash: String): ApiResponse<UserAppSubscription>
}
