/*
 * Fetches the user's status as a suspending call that returns sandwich's ApiResponse.
 */
package app.api2

import com.skydoves.sandwich.ApiResponse
import jp.co.brimeren.status.repository.remote.StatusResponse
import retrofit2.http.GET

interface StatusApi {

    @GET("/v5/user/status/")
    suspend fun fetchStatus(): ApiResponse<StatusResponse>
}
