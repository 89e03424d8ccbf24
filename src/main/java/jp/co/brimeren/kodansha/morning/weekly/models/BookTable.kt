/*
 * Maps one row of the ORMLite table "book" to a data class keyed by the book_id column, and
 * carries the book's documents as a foreign collection. The column names are kept as constants in
 * the companion object, so the annotations and any query code use the same strings.
 */
package jp.co.brimeren.kodansha.morning.weekly.models

import androidx.annotation.Keep
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable

@Keep
@DatabaseTable(tableName = "book")
data class BookTable(

    @DatabaseField(columnName = COLUMN_BOOK_ID, id = true)
    val id: Int,

    @DatabaseField(columnName = COLUMN_BOOK_SUB_ID)
    val subId: String,

    @DatabaseField(columnName = COLUMN_BOOK_TITLE)
    val title: String,

    @DatabaseField(columnName = COLUMN_BOOK_NEWS)
    val news: String?,

    @DatabaseField(columnName = COLUMN_BOOK_LP_NEWS)
    val lpNews: String?,

    @DatabaseField(columnName = COLUMN_BOOK_IMAGE_URL)
    val imageUrl: String,

    @DatabaseField(columnName = COLUMN_BOOK_PUBLIC_TIME)
    val publicTime: String,

    @DatabaseField(columnName = COLUMN_BOOK_RELEASE_TIME)
    val releaseTime: String,

    @DatabaseField(columnName = COLUMN_ALL_INTRODUCTION_PAGE_NUM)
    val allIntroductionPageNum: Int,

    @DatabaseField(columnName = COLUMN_BOOK_VERSION)
    val version: Int,

    @DatabaseField(columnName = COLUMN_ACCESS_KEY)
    val accessKey: String?,

    @DatabaseField(columnName = COLUMN_ZIP_VERSION)
    val zipVersion: Int,

    @DatabaseField(columnName = COLUMN_BOOK_TYPE)
    val type: Int,

    @DatabaseField(columnName = COLUMN_IS_COMPLETE_DOWNLOAD, defaultValue = "false")
    val isCompleteDownload: Boolean = false,

    @DatabaseField(columnName = COLUMN_READING_PAGE_POSITION)
    val readingPagePosition: Int = 0,

    @ForeignCollectionField(
        eager = true,
        orderColumnName = "order"
    )
    val documents: ForeignCollection<DocumentTable>? = null,
) {

    /**
     * No-argument constructor that ORMLite needs to create an instance before setting the column
     * values. Every non-null String starts empty, numbers start at 0, isCompleteDownload is false
     * and documents is null.
     */
    constructor() : this(0, "", "", null, null, "", "", "", 0, 0, null, 0, 0, documents = null)

    companion object {

        const val COLUMN_BOOK_ID = "book_id"

        const val COLUMN_BOOK_SUB_ID = "book_sub_id"

        const val COLUMN_BOOK_TITLE = "book_title"

        const val COLUMN_BOOK_NEWS = "book_news"

        const val COLUMN_BOOK_LP_NEWS = "book_lp_news"

        const val COLUMN_BOOK_IMAGE_URL = "book_image_url"

        const val COLUMN_BOOK_PUBLIC_TIME = "book_public_time"

        const val COLUMN_BOOK_RELEASE_TIME = "book_release_time"

        const val COLUMN_ALL_INTRODUCTION_PAGE_NUM = "all_introduction_page_num"

        const val COLUMN_BOOK_VERSION = "book_version"

        const val COLUMN_ACCESS_KEY = "access_key"

        const val COLUMN_ZIP_VERSION = "zip_version"

        const val COLUMN_BOOK_TYPE = "book_type"

        // The column also has a database default of false, which applies to inserts that leave it
        // out.
        const val COLUMN_IS_COMPLETE_DOWNLOAD = "is_complete_download"

        const val COLUMN_READING_PAGE_POSITION = "reading_page_position"
    }
}
