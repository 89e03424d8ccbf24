/*
 * Maps one book of a campaign to a row of the ORMLite table campaign_books, keyed by a generated
 * id, where campaign_id and book_id together must be unique.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Defaults on every field give ORMLite the no-argument constructor it builds rows with; year sits
 * outside the unique pair, so a book appears at most once per campaign whatever its year.
 */
@DatabaseTable(tableName = "campaign_books")
@Keep
data class CampaignBookTable(
        @DatabaseField(
                columnName = "id",
                generatedId = true,
                allowGeneratedIdInsert = true
        ) val id: Int = 0,
        @DatabaseField(columnName = "campaign_id", uniqueCombo = true) val campaignId: Int = 0,
        @DatabaseField(columnName = "year") val year: Int = 0,
        @DatabaseField(columnName = "book_id", uniqueCombo = true) val bookId: Int = 0,
        @DatabaseField(columnName = "title") val title: String? = null,
        @DatabaseField(columnName = "public_date") val publicDate: String? = null,
        @DatabaseField(columnName = "image_url") val imageUrl: String? = null,
        @DatabaseField(columnName = "thumbnail_url") val thumbnailUrl: String? = null,
        @DatabaseField(columnName = "order") val order: Int = 0
)
