/*
 * Records which years a campaign covers, as one generated-id row per year in campaign_years.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * campaign_id and year together are unique, so a year is listed once per campaign, with order
 * setting its place.
 */
@DatabaseTable(tableName = "campaign_years")
@Keep
data class CampaignYearTable(
        @DatabaseField(
                columnName = "id",
                generatedId = true,
                allowGeneratedIdInsert = true
        ) val id: Int = 0,
        @DatabaseField(columnName = "campaign_id", uniqueCombo = true) val campaignId: Int = 0,
        @DatabaseField(columnName = "year", uniqueCombo = true) val year: Int = 0,
        @DatabaseField(columnName = "order") val order: Int = 0
)
