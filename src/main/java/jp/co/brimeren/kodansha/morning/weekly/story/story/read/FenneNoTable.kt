/*
 * Maps one row of the ORMLite table story_reads, keyed by story_id. The pages list has no
 * DatabaseField, so ORMLite never stores or loads it, and merge attaches a page list that the
 * caller supplies.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.story.read

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import jp.co.brimeren.kodansha.morning.weekly.story.story.read.page.StoryPageTable

/**
 * storyの情報
 */
@Keep
@DatabaseTable(tableName = "story_reads")
data class FenneNoTable(
        @DatabaseField(id = true, columnName = "story_id") val storyId: Int = 0,
        @DatabaseField(columnName = COLUMN_PAGE_POSITION) val pagePosition: Int = 0,
        @DatabaseField(columnName = COLUMN_DECRYPTION_KEY) val decryptionKey: String = "",
        @DatabaseField(columnName = COLUMN_AD_TRANSITION_URL) val adTransitionUrl: String? = null,
        @DatabaseField(columnName = COLUMN_AD_IMAGE_URL) val adImageUrl: String? = null,
        @DatabaseField(columnName = COLUMN_VERSION) val version: Int = 0,
        val pages: List<StoryPageTable> = listOf()
) {
    /**
     * These are const so the field annotations can use them as compile-time arguments.
     */
    companion object {
        const val COLUMN_PAGE_POSITION = "page_position"
        const val COLUMN_DECRYPTION_KEY = "decryption_key"
        const val COLUMN_AD_TRANSITION_URL = "ad_transition_url"
        const val COLUMN_AD_IMAGE_URL = "ad_image_url"
        const val COLUMN_VERSION = "version"
    }

    /**
     * Returns a copy that keeps every column value and replaces only pages; the receiver stays
     * unchanged, so callers must use the result.
     */
    fun merge(pages: List<StoryPageTable>): FenneNoTable {
        return copy(pages = pages)
    }
}
