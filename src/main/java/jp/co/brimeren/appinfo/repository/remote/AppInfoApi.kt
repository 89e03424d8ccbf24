/*
 * Retrofit endpoint that fetches the JSON feed for one tag.
 */
package jp.co.brimeren.appinfo.repository.remote

import retrofit2.http.GET
import retrofit2.http.Query

interface AppInfoApi {

    @GET("?feed=json")
    suspend fun getList(
        @Query("tag") tag: String
    ): AppInfoRootResponse
}
