/*
 * Maps one row of the stories table for ORMLite, with storyId as the primary key. Every
 * constructor parameter has a default, so Kotlin generates the no-argument constructor that
 * ORMLite uses to build instances from query results. Keep stops code shrinking from removing or
 * renaming the class, which the reflective mapping relies on. The companion constants name the
 * columns so that queries can refer to them.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.story

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

/**
 * ストーリーテーブル
 */
@DatabaseTable(tableName = "stories")
@Keep
data class StoryTable(

        @DatabaseField(id = true, columnName = COLUMN_STORY_ID)
        val storyId: Int = 0,

        @DatabaseField(columnName = "series_id")
        val seriesId: Int = 0,

        @DatabaseField(columnName = COLUMN_NEXT_STORY_ID)
        val nextStoryId: Int = 0,

        @DatabaseField(columnName = COLUMN_PREVIOUS_STORY_ID)
        val previousStoryId: Int = 0,

        @DatabaseField(columnName = COLUMN_ORDER)
        val order: Int = 0,

        @DatabaseField(columnName = COLUMN_TITLE)
        val title: String = "",

        @DatabaseField(columnName = COLUMN_PUBLIC_STATUS)
        val publicStatus: Int = 0,

        @DatabaseField(columnName = COLUMN_PUBLIC_START_DATE)
        val publicStartDate: Date? = null,

        @DatabaseField(columnName = COLUMN_PUBLIC_END_DATE)
        val publicEndDate: Date? = null,

        @DatabaseField(columnName = COLUMN_FREE_START_DATE)
        val freeStartDate: Date? = null,

        @DatabaseField(columnName = COLUMN_FREE_END_DATE)
        val freeEndDate: Date? = null,

        @DatabaseField(columnName = COLUMN_THUMBNAIL_URL)
        val thumbnailUrl: String? = null,

        @DatabaseField(columnName = COLUMN_ACCESS_KEY)
        val accessKey: String = ""
) {

    /**
     * Each constant matches a column annotation above. series_id is written inline in its
     * annotation and has no constant here.
     */
    companion object {

        /**
         * Lookups by id use this column because storyId is declared with id = true.
         */
        const val COLUMN_STORY_ID = "story_id"

        const val COLUMN_NEXT_STORY_ID = "next_story_id"

        const val COLUMN_PREVIOUS_STORY_ID = "previous_story_id"

        /**
         * order is a reserved SQL word, so raw SQL that uses this constant must quote it.
         */
        const val COLUMN_ORDER = "order"

        const val COLUMN_TITLE = "title"

        const val COLUMN_PUBLIC_STATUS = "public_status"

        /**
         * The four date columns map to nullable Date fields, so a row with no date loads as null
         * rather than a default date.
         */
        const val COLUMN_PUBLIC_START_DATE = "public_start_date"

        const val COLUMN_PUBLIC_END_DATE = "public_end_date"

        const val COLUMN_FREE_START_DATE = "free_start_date"

        const val COLUMN_FREE_END_DATE = "free_end_date"

        const val COLUMN_THUMBNAIL_URL = "thumbnail_url"

        /**
         * access_key maps to a non-null String that defaults to empty, whereas thumbnail_url maps
         * to a nullable one.
         */
        const val COLUMN_ACCESS_KEY = "access_key"

    }
}
