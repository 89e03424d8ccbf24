/*
 * Stores each campaign's list position; campaign_id is the primary key, so a campaign has at most
 * one order.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "campaign_lists")
@Keep
data class CampaignListTable(
        @DatabaseField(columnName = "campaign_id", id = true) val campaignId: Int = 0,
        @DatabaseField(columnName = "order") val order: Int = 0
)
