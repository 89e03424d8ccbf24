/*
 * Maps one row of the story_documents table through ORMLite annotations, keyed by series id, so
 * each series has at most one stored document row. Every constructor parameter has a default, so
 * Kotlin also generates a no-argument constructor. ORMLite uses it and then fills the fields by
 * reflection. @Keep stops shrinking from removing or renaming those fields.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@Keep
@DatabaseTable(tableName = "story_documents")
data class StoryDocumentTable
constructor(
    @DatabaseField(id = true, columnName = COLUMN_SERIES_ID)
    val seriesId: Int = 0,

    @DatabaseField(columnName = COLUMN_SERIES_TITLE)
    val seriesTitle: String = "",

    @DatabaseField(columnName = COLUMN_TYPE)
    val type: Int = 0,

    @DatabaseField(columnName = COLUMN_DOCUMENT_ID)
    val documentId: Int = 0,

    @DatabaseField(columnName = COLUMN_DOCUMENT_TITLE)
    val documentTitle: String = "",

    @DatabaseField(columnName = COLUMN_DESCRIPTION)
    val description: String? = null,

    @DatabaseField(columnName = COLUMN_HEADER_URL)
    val headerImageUrl: String? = null,

    @DatabaseField(columnName = COLUMN_BANNER_URL)
    val bannerImageUrl: String? = null,

    @DatabaseField(columnName = COLUMN_MULTI_BANNER_URL)
    val multiBannerImageUrl: String? = null,

    @DatabaseField(columnName = COLUMN_FREE_COUNT)
    val freeCount: Int = 0,

    @DatabaseField(columnName = COLUMN_PUBLIC_END_DATE)
    val publicEndDate: Date? = null
) {
    // The column names are constants, so the annotations and any queries share one spelling of
    // each name.
    companion object {
        const val COLUMN_SERIES_ID: String = "series_id"
        const val COLUMN_SERIES_TITLE: String = "series_title"
        const val COLUMN_TYPE: String = "type"
        const val COLUMN_DOCUMENT_ID: String = "document_id"
        const val COLUMN_DOCUMENT_TITLE: String = "document_title"
        const val COLUMN_DESCRIPTION: String = "description"
        const val COLUMN_HEADER_URL: String = "header_url"
        const val COLUMN_BANNER_URL: String = "banner_url"
        const val COLUMN_MULTI_BANNER_URL: String = "multi_banner_url"
        const val COLUMN_FREE_COUNT: String = "free_count"
        const val COLUMN_PUBLIC_END_DATE: String = "public_end_date"
    }
}
