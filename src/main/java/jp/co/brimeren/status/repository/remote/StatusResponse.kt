/*
 * Gson model of the status response: a list of course id and status code pairs.
 */
package jp.co.brimeren.status.repository.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class StatusResponse(
    @SerializedName(value = "data", alternate = ["course"]) val data: List<Data>
) {

    /**
     * Raw integer codes, which convertItem turns into enums.
     */
    data class Data(
        @SerializedName("course_id")
        val courseId: Int,
        @SerializedName("status")
        val status: Int
    )
}
