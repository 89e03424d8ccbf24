/*
 * Declares the Retrofit call that fetches the enquete root, wrapped in a sandwich ApiResponse.
 */
package app.network.enquete

import retrofit2.http.GET
import com.skydoves.sandwich.ApiResponse
import jp.co.brimeren.enquete.repository.remote.EnqueteRootResponse

interface EnqueteService {
    @GET("/v5/enquete/")
    suspend fun getEnqueteRoot(): ApiResponse<EnqueteRootResponse>
}
