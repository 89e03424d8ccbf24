/*
 * Gson shape of the survey endpoint's reply: a display limit under enquete_loop_number and a data
 * array of survey entries. @Keep lets reflection still find these classes and fields after
 * shrinking.
 */
package jp.co.brimeren.enquete.repository.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EnqueteRootResponse(
    @SerializedName("enquete_loop_number")
    val loopNumber: Int,
    @SerializedName("data")
    val enquetes: List<EnqueteResponse>
) {
    /**
     * Flags and dates stay raw here; EnqueteApiDataSource turns member and view into booleans by
     * comparing them with 1 and parses the date strings.
     */
    @Keep
    data class EnqueteResponse(
        @SerializedName("enquete_id")
        val id: Int,
        @SerializedName("enquete_title")
        val title: String,
        @SerializedName("enquete_description")
        val description: String?,
        @SerializedName("enquete_url")
        val linkUrl: String,
        @SerializedName("enquete_image_url")
        val imageUrl: String?,
        @SerializedName("enquete_start_date")
        val startDate: String,
        @SerializedName("enquete_end_date")
        val endDate: String,
        @SerializedName("is_member") // 0: 会員限定なし 1: 会員限定あり
        val member: Int,
        @SerializedName("enquete_view")
        val view: Int, // 0: 新規表示対象外 1:新規表示対象
    )
}
