/*
 * Retrofit interface that fetches the maintenance state, with the current time sent as the now
 * query parameter.
 */
package api

import jp.co.brimeren.maintenance.repository.MaintenanceResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface MaintenanceApi {

    /**
     * @param now yyyyMMddHHmmss
     */
    @GET("/v5/maintenance/")
    suspend fun getMaintenance(@Query("now") now: String): MaintenanceResponse
}
