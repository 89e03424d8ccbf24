/*
 * Maps one entry of the back-number JSON list through Gson's SerializedName keys. The public time
 * stays a raw string, and the thumbnail URL may be null.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BackNumberContainer(
        @SerializedName("book_id") val bookId: Int,
        @SerializedName("original_book_id") val originalBookId: Int,
        @SerializedName("book_title") val bookTitle: String,
        @SerializedName("book_type") val bookType: Int,
        @SerializedName("book_public_time") val bookPublicTime: String,
        @SerializedName("book_image_url") val bookImageUrl: String,
        @SerializedName("book_thumb_url") val bookThumbUrl: String?
)
