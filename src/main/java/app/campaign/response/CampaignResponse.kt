/*
 * Gives the shape Gson reads for one campaign, its years and each year's books, with JSON keys set
 * by @SerializedName. @Keep stops code shrinking from removing or renaming the classes. Text
 * fields are nullable, and the years list may be absent and become null.
 */
package app.campaign.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * キャンペーン一覧APIの1件。年ごとの書籍は data に入る
 */
@Keep
data class CampaignResponse(
    @SerializedName("campaign_id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("catch") val catchCopy: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("notice") val notice: String?,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("period") val period: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("banner_image_url") val bannerImageUrl: String?,
    @SerializedName("multi_banner_image_url") val multiBannerImageUrl: String?,
    @SerializedName("data") val years: List<YearResponse>?
) {
    /**
     * A year's books sit under the same data key as the campaign's years, one level down.
     */
    @Keep
    data class YearResponse(
        @SerializedName("year") val year: Int,
        @SerializedName("data") val books: List<BookResponse>
    )

    @Keep
    data class BookResponse(
        @SerializedName("book_id") val id: Int,
        @SerializedName("title") val title: String?,
        @SerializedName("public_date") val publicDate: String?,
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("thumbnail_url") val thumbnailUrl: String?
    )
}
