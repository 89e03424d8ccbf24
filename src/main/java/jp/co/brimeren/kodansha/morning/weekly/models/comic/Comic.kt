/*
 * Holds one comic entry that Gson reads from JSON, filling each property from the key named in its
 * SerializedName.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.comic

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Comic(
        @SerializedName("comic_id")
        var id: Int,
        @SerializedName("url")
        var url: String,
        @SerializedName("Expires")
        var expires: Long,
        @SerializedName("comic_title")
        var title: String?,
        @SerializedName("comic_info")
        var info: String?,
        @SerializedName("comic_downloading_message_file")
        var downloadingMessageFile: String?,
        @SerializedName("comic_sub_message_file")
        var subMessageFile: String?
)
