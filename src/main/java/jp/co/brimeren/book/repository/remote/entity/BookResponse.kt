/*
 * Holds one book record that Gson builds from JSON, each property filled from the key in its
 * SerializedName. The nullable fields may be missing or null in the payload. courseId is
 * recomputed on each read: 1 if type is in BOOK_TYPES_MORNING, otherwise 2 if it is in
 * BOOK_TYPES_PREMIUM, otherwise IllegalArgumentException.
 */
package jp.co.brimeren.book.repository.remote.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import jp.co.brimeren.book.entity.Book

/**
 * Keep stops code shrinking from removing or renaming these fields, which Gson sets by reflection.
 */
@Keep
data class BookResponse(

    @SerializedName("book_id")
    val id: Int,

    @SerializedName("book_sub_id")
    val subId: String,

    @SerializedName("book_title")
    val title: String,

    @SerializedName("book_type")
    val type: Int,

    @SerializedName("book_news")
    val news: String?,

    @SerializedName("book_lp_news")
    val lpNews: String?,

    @SerializedName("book_image_url")
    val imageUrl: String,

    @SerializedName("book_release_time")
    val releaseTime: String,

    @SerializedName("book_public_time")
    val publicTime: String,

    @SerializedName("book_version")
    val version: Int,

    @SerializedName("zip_version")
    val zipVersion: Int,

    @SerializedName("access_key")
    val accessKey: String?,

    @SerializedName("all_introduction_page_num")
    val allIntroductionPageNum: Int,

    @SerializedName("data")
    val documents: List<DocumentResponse>?
) {

    /**
     * book_type からコースIDを求める
     */
    val courseId: Int get() = when (type) {
        in Book.BOOK_TYPES_MORNING -> 1
        in Book.BOOK_TYPES_PREMIUM -> 2
        else -> throw IllegalArgumentException("invalid book_type: $type")
    }
}
