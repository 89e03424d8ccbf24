/*
 * Immutable campaign data: optional text, dates and image URIs, plus books grouped by year.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign

import android.net.Uri
import java.io.Serializable
import java.util.Date

/**
 * キャンペーン.
 */
data class Campaign(
    val id: Id,
    val title: String?,
    val `catch`: String?,
    val description: String?,
    val notice: String?,
    val startDate: Date?,
    val endDate: Date?,
    val period: String?,
    val imageUrl: Uri?,
    val bannerImageUrl: Uri?,
    val multiBannerImageUrl: Uri?,
    val years: List<Year>?
) {
    /**
     * Serializable so the id can be stored in and read back from an Intent extra, as
     * CampaignActivity does.
     */
    data class Id(val value: Int) : Serializable
    /**
     * One year's group of books within a campaign.
     */
    data class Year(val value: Int, val books: List<Book>)

    /**
     * 書籍.
     */
    data class Book(
        val id: Int,
        val title: String?,
        val publicDate: Date?,
        val imageUrl: Uri?,
        val thumbnailUrl: Uri?
    )
}
