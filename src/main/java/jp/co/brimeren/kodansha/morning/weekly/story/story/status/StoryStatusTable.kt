/*
 * Maps one row of the ORMLite table story_statuses, one per story_id, holding a page index and an
 * optional readable end date.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.story.status

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

/**
 * storyの状態
 */
@Keep
@DatabaseTable(tableName = "story_statuses")
data class StoryStatusTable(
        @DatabaseField(id = true, columnName = "story_id") val storyId: Int = 0,
        @DatabaseField(columnName = COLUMN_PAGE_INDEX) val pageIndex: Int = -1,
        @DatabaseField(columnName = COLUMN_READABLE_END_DATE) val readableEndDate: Date? = null
) {
    /**
     * An instance built without arguments has pageIndex -1, not 0, and no readable end date.
     */
    companion object {
        const val COLUMN_PAGE_INDEX = "page_index"
        const val COLUMN_READABLE_END_DATE = "readable_end_date"
    }
}
