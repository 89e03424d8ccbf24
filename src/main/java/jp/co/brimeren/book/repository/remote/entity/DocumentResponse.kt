/*
 * Describes one document record from the remote API, for Gson to fill from JSON. Each property is
 * bound to its snake_case JSON key through @SerializedName, so renaming a Kotlin property leaves
 * parsing unchanged, while changing a key string changes which JSON field is read. Values are kept
 * raw: flag fields such as is_share and competition_is_enabled stay Int rather than Boolean, and
 * the competition start and end datetimes stay unparsed strings.
 */
package jp.co.brimeren.book.repository.remote.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DocumentResponse(
    @SerializedName("document_id") val id : Int,
    @SerializedName("document_sub_id") val subId : String,
    @SerializedName("document_title") val title : String,
    @SerializedName("document_author_1") val author1 : String? ,
    @SerializedName("document_author_2") val author2 : String?,
    @SerializedName("document_author_3") val author3 : String?,
    @SerializedName("document_image_url") val imageUrl: String,
    @SerializedName("document_url") val url: String?,
    @SerializedName("document_story_url") val storyUrl : String?,
    @SerializedName("document_rss") val rss: String?,
    @SerializedName("document_version") val version : Int,
    @SerializedName("introduction_id") val introductionId : Int,
    @SerializedName("introduction_catch") val introductionCatch : String?,
    @SerializedName("introduction_page_num") val introductionPageNum: Int,
    @SerializedName("display_page_num") val displayPageNum: Int,
    @SerializedName("introduction_status") val introductionStatus: Int,
    @SerializedName("introduction_version") val introductionVersion: Int,
    @SerializedName("access_key") val accessKey: String?,
    @SerializedName("zip_version") val zipVersion: Int,
    @SerializedName("document_introduction_flag") val introductionFlag: Int,
    @SerializedName("is_share") val isShare: Int,
    @SerializedName("document_ebook_url") val ebookUrl: String?,
    @SerializedName("introduction_is_enabled") val introductionIsEnabled: Int,
    @SerializedName("thumbnail_access_key") val thumbnailAccessKey: String?,
    @SerializedName("thumbnail_zip_access_key") val thumbnailZipAccessKey: String?,
    @SerializedName("is_enabled_book_ad") val isEnabledBookAd: Int,
    @SerializedName("book_ad_url") val bookAdUrl: String?,
    @SerializedName("competition_id") val competitionId : Int?,
    @SerializedName("competition_lastpage_image") val competitionImageUrl : String?,
    @SerializedName("competition_start_datetime") val competitionStartTime : String?,
    @SerializedName("competition_end_datetime") val competitionEndTime : String?,
    @SerializedName("competition_is_enabled") val competitionEnabled:Int

)
