/*
 * Gson-mapped ad record from the server; the @SerializedName strings fix the JSON keys, so
 * renaming properties keeps parsing working. Position arrives as a raw int.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.ad

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdContainer(
    @SerializedName("ad_id")
    val adId: Int,
    @SerializedName("ad_image_url")
    val imageUrl: String,
    @SerializedName("transition_url")
    val transitionUrl: String,
    @SerializedName("book_id")
    val bookId: Int,
    @SerializedName("document_id")
    val documentId: Int,
    @SerializedName("ad_position")
    val position: Int,
    @SerializedName("end_date_time")
    val endDateTime: String?
)
