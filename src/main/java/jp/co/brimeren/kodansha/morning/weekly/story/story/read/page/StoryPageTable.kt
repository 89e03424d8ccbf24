/*
 * Maps one row of the ORMLite table story_pages, which shares the story_id column name with
 * story_reads.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.story.read.page

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * ORMLite assigns id on create because it is generatedId.
 */
@Keep
@DatabaseTable(tableName = "story_pages")
data class StoryPageTable(
        @DatabaseField(generatedId = true) val id: Int = 0,
        @DatabaseField(columnName = "story_id") val storyId: Int = 0,
        @DatabaseField(columnName = COLUMN_IMAGE_URL) val imageUrl: String = "",
        @DatabaseField(columnName = COLUMN_ORDER) val pageOrder: Int = 0
) {
    companion object {
        const val COLUMN_IMAGE_URL = "image_url"
        const val COLUMN_ORDER = "order"
    }
}
