/*
 * Maps one campaign's details to a row of the ORMLite table campaigns, keyed by campaign_id, so
 * each campaign has at most one row.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Dates and period are nullable strings with no format checked here; catch needs backticks because
 * it is a Kotlin keyword, and defaults give ORMLite its no-argument constructor.
 */
@DatabaseTable(tableName = "campaigns")
@Keep
data class CampaignTable(
        @DatabaseField(columnName = "campaign_id", id = true) val campaignId: Int = 0,
        @DatabaseField(columnName = "title") val title: String? = null,
        @DatabaseField(columnName = "catch") val `catch`: String? = null,
        @DatabaseField(columnName = "description") val description: String? = null,
        @DatabaseField(columnName = "notice") val notice: String? = null,
        @DatabaseField(columnName = "start_date") val startDate: String? = null,
        @DatabaseField(columnName = "end_date") val endDate: String? = null,
        @DatabaseField(columnName = "period") val period: String? = null,
        @DatabaseField(columnName = "image_url") val imageUrl: String? = null,
        @DatabaseField(columnName = "banner_image_url") val bannerImageUrl: String? = null,
        @DatabaseField(columnName = "multi_banner_imageUrl") val multiBannerImageUrl: String? = null
)
