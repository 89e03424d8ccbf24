/*
 * Stores the StoryDocumentStatus fields as plain integers in the story_document_statuses table
 * through ORMLite. Because series_id is the id column, each series has at most one row.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document.status

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import app.screen.SortOrder

/**
 * The defaults describe a series with no saved state: status FREE_USER_DISABLE, ascending sort and
 * lastReadStory 0, a non-null Int where the domain type uses a nullable StoryId.
 */
@DatabaseTable(tableName = "story_document_statuses")
@Keep
data class StoryDocumentStatusTable(
    @DatabaseField(columnName = "series_id", id = true)
    val seriesId: Int = 0,
    @DatabaseField(columnName = "last_read_story")
    val lastReadStory: Int = 0,
    @DatabaseField(columnName = COLUMN_READ_COUNT)
    val readCount: Int = 0,
    @DatabaseField(columnName = COLUMN_USER_STATUS)
    val userStatus: Int = StoryDocumentStatus.UserStatus.FREE_USER_DISABLE.code,
    @DatabaseField(columnName = COLUMN_SORT)
    val sort: Int = SortOrder.ASCENDING.value,
) {
    companion object {
        /**
         * This repeats the literal in the lastReadStory annotation, so both must change together.
         */
        const val COLUMN_LAST_READ_STORY = "last_read_story"
        const val COLUMN_READ_COUNT = "read_count"
        const val COLUMN_USER_STATUS = "user_status"
        const val COLUMN_SORT = "sort"
    }
}
