/*
 * Maps one row of the ORMLite "document" table to a Kotlin data class and turns it into the app's
 * Document entity. ORMLite fills rows through the no-arg constructor, and the foreign BookTable
 * reference is loaded automatically when a row is read. makeEntity then changes empty strings to
 * null and integer flags to Booleans. The row must have its book set before makeEntity is called.
 * Columns such as url, rss, ebookUrl, zipVersion, the competition group and decryptKey stay on the
 * row and are not passed to Document.
 */
package jp.co.brimeren.kodansha.morning.weekly.models

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import jp.co.brimeren.book.entity.Document

/**
 * The defaultValue settings on isShare, introductionIsEnabled and isEnabledBookAd only set the
 * column defaults in the schema. The no-arg constructor repeats them in Kotlin, for example
 * introductionIsEnabled = 1, so a row built in code starts with the same values as a row inserted
 * without those columns. id defaults to -1 so that ORMLite assigns a generated id on insert.
 */
@DatabaseTable(tableName = "document")
@Keep
data class DocumentTable(
    @DatabaseField(generatedId = true) val id: Int = -1,
    @DatabaseField(columnName = FIELD_DOCUMENT_ID) val documentId: Int,
    @DatabaseField(columnName = FIELD_DOCUMENT_SUB_ID) val documentSubId: String,
    @DatabaseField(columnName = FIELD_DOCUMENT_TITLE) val title: String,
    @DatabaseField(columnName = FIELD_DOCUMENT_AUTHOR_1) val author1: String?,
    @DatabaseField(columnName = FIELD_DOCUMENT_AUTHOR_2) val author2: String?,
    @DatabaseField(columnName = FIELD_DOCUMENT_AUTHOR_3) val author3: String?,
    @DatabaseField(columnName = FIELD_DOCUMENT_IMAGE_URL) val imageUrl: String,
    @DatabaseField(columnName = FIELD_DOCUMENT_URL) val url: String?,
    @DatabaseField(columnName = FIELD_DOCUMENT_STORY_URL) val storyUrl: String?,
    @DatabaseField(columnName = FIELD_DOCUMENT_RSS) val rss: String?,
    @DatabaseField(columnName = FIELD_DOCUMENT_VERSION) val version: Int,
    @DatabaseField(columnName = FIELD_INTRODUCTION_ID) val introductionId: Int,
    @DatabaseField(columnName = FIELD_INTRODUCTION_CATCH) val introductionCatch: String?,
    @DatabaseField(columnName = FIELD_INTRODUCTION_PAGE_NUM) val introductionPageNum: Int,
    @DatabaseField(columnName = FIELD_DISPLAY_PAGE_NUM) val displayPageNum: Int,
    @DatabaseField(columnName = FIELD_INTRODUCTION_STATUS) val introductionStatus: Int,
    @DatabaseField(columnName = FIELD_INTRODUCTION_VERSION) val introductionVersion: Int,
    @DatabaseField(columnName = FIELD_ACCESS_KEY) val accessKey: String?,
    @DatabaseField(columnName = FIELD_ZIP_VERSION) val zipVersion: Int,
    @DatabaseField(columnName = FIELD_DOCUMENT_INTRODUCTION_FLAG) val introductionFlag: Int,
    @DatabaseField(
        columnName = FIELD_IS_SHARE,
        defaultValue = "0"
    ) val isShare: Int,
    @DatabaseField(columnName = FIELD_DOCUMENT_EBOOK_URL) val ebookUrl: String?,
    @DatabaseField(
        columnName = FIELD_INTRODUCTION_IS_ENABLED,
        defaultValue = "1"
    ) val introductionIsEnabled: Int,
    @DatabaseField(columnName = FIELD_THUMBNAIL_ACCESS_KEY) val thumbnailAccessKey: String?,
    @DatabaseField(columnName = FIELD_THUMBNAIL_ZIP_ACCESS_KEY) val thumbnailZipAccessKey: String?,
    @DatabaseField(
        columnName = FIELD_IS_ENABLED_BOOK_AD,
        defaultValue = "0"
    ) val isEnabledBookAd: Int,
    @DatabaseField(columnName = FIELD_BOOK_AD_URL) val bookAdUrl: String?,
    @DatabaseField(columnName = FIELD_COMPETITION_ID) val competitionId: Int?,
    @DatabaseField(columnName = FIELD_COMPETITION_IMAGE_URL) val competitionImageUrl: String?,
    @DatabaseField(columnName = FIELD_COMPETITION_START_TIME) val competitionStartTime: String?,
    @DatabaseField(columnName = FIELD_COMPETITION_END_TIME) val competitionEndTime: String?,
    @DatabaseField(columnName = FIELD_IS_COMPETITION_ENABLED) val competitionEnabled: Int,
    @DatabaseField(
        foreign = true,
        foreignAutoRefresh = true
    ) val book: BookTable?,
    @DatabaseField(columnName = FIELD_ORDER) val order: Int,
    @DatabaseField(columnName = FIELD_DECRYPT_KEY) val decryptKey: String? = null
) {
    // No-arg constructor used by ORMLite when loading rows
    constructor() : this(
        documentId = 0,
        documentSubId = "",
        title = "",
        author1 = null,
        author2 = null,
        author3 = null,
        imageUrl = "",
        url = null,
        storyUrl = null,
        rss = null,
        version = 0,
        introductionId = 0,
        introductionCatch = null,
        introductionPageNum = 0,
        displayPageNum = 0,
        introductionStatus = 0,
        introductionVersion = 0,
        accessKey = null,
        zipVersion = 0,
        introductionFlag = 0,
        isShare = 0,
        ebookUrl = null,
        introductionIsEnabled = 1,
        thumbnailAccessKey = null,
        thumbnailZipAccessKey = null,
        isEnabledBookAd = 0,
        bookAdUrl = null,
        competitionId = 0,
        competitionImageUrl = null,
        competitionStartTime = null,
        competitionEndTime = null,
        competitionEnabled = 0,
        book = null,
        order = 0
    )

    // Each Int flag becomes true only when it is exactly 1. For example, isShare 2 gives false,
    // and displayPageNum 1 gives true. Optional strings become null when empty, so author1 ""
    // gives null and "A" stays "A". title, documentSubId and imageUrl are passed on unchanged,
    // even when empty.
    fun makeEntity(): Document {
        // Only the book's id is used here. If book is null, error() throws an
        // IllegalStateException. This happens, for example, when the row came from the no-arg
        // constructor and was never loaded from the table.
        val bookId = book?.id ?: error("Retrieve from the table.")
        // The arguments are positional, so their order must match Document's parameter list
        // exactly. Several String? and Int values sit next to each other, so a reordering would
        // still compile but would silently swap fields.
        return Document(
            bookId,
            documentId,
            documentSubId,
            title,
            author1?.ifEmpty { null },
            author2?.ifEmpty { null },
            author3?.ifEmpty { null },
            imageUrl,
            storyUrl?.ifEmpty { null },
            version,
            introductionId,
            introductionCatch?.ifEmpty { null },
            introductionPageNum,
            displayPageNum == 1,
            introductionStatus,
            accessKey?.ifEmpty { null },
            isShare == 1,
            order,
            introductionIsEnabled == 1,
            thumbnailAccessKey?.ifEmpty { null },
            thumbnailZipAccessKey?.ifEmpty { null },
            isEnabledBookAd == 1,
            bookAdUrl?.ifEmpty { null }
        )
    }

    // These strings are the real column names used in the annotations above. Renaming one changes
    // the schema, and the class would then no longer match tables already stored on a device.
    companion object {
        /**
         * No annotation in this class uses this name. ORMLite names a foreign column by adding
         * "_id" to the field name, so the book field is stored as book_id, which matches this
         * value.
         */
        const val FIELD_BOOK_ID = "book_id"
        const val FIELD_DOCUMENT_ID = "document_id"
        const val FIELD_DOCUMENT_SUB_ID = "document_sub_id"
        const val FIELD_DOCUMENT_TITLE = "document_title"
        const val FIELD_DOCUMENT_AUTHOR_1 = "document_author_1"
        const val FIELD_DOCUMENT_AUTHOR_2 = "document_author_2"
        const val FIELD_DOCUMENT_AUTHOR_3 = "document_author_3"
        const val FIELD_DOCUMENT_IMAGE_URL = "document_image_url"
        const val FIELD_DOCUMENT_URL = "document_url"
        const val FIELD_DOCUMENT_STORY_URL = "document_story_url"
        const val FIELD_DOCUMENT_VERSION = "document_version"
        const val FIELD_DOCUMENT_RSS = "document_rss"
        const val FIELD_INTRODUCTION_ID = "introduction_id"
        const val FIELD_INTRODUCTION_CATCH = "introduction_catch"
        const val FIELD_INTRODUCTION_PAGE_NUM = "introduction_page_num"
        const val FIELD_DISPLAY_PAGE_NUM = "display_page_num"
        const val FIELD_INTRODUCTION_STATUS = "introduction_status"
        const val FIELD_INTRODUCTION_VERSION = "introduction_version"
        const val FIELD_ACCESS_KEY = "access_key"
        const val FIELD_ZIP_VERSION = "zip_version"
        const val FIELD_DOCUMENT_INTRODUCTION_FLAG = "document_introduction_flag"

        /**
         * Stored as 0 or 1 and read through the == 1 test in makeEntity, with the schema default
         * 0.
         */
        const val FIELD_IS_SHARE = "is_share"

        const val FIELD_DOCUMENT_EBOOK_URL = "document_ebook_url"
        const val FIELD_INTRODUCTION_IS_ENABLED = "introduction_is_enabled"
        const val FIELD_THUMBNAIL_ACCESS_KEY = "thumbnail_access_key"
        const val FIELD_THUMBNAIL_ZIP_ACCESS_KEY = "thumbnail_zip_access_key"
        // 書籍広告
        const val FIELD_IS_ENABLED_BOOK_AD = "is_enabled_book_ad"
        const val FIELD_BOOK_AD_URL = "book_ad_url"
        // 懸賞広告
        const val FIELD_COMPETITION_ID = "competition_id"
        const val FIELD_COMPETITION_IMAGE_URL = "competition_image_url"
        const val FIELD_COMPETITION_START_TIME = "competition_start_time"
        const val FIELD_COMPETITION_END_TIME = "competition_end_time"
        const val FIELD_IS_COMPETITION_ENABLED = "is_competition_enabled"
        /**
         * decryptKey is the last constructor parameter and defaults to null, so callers that build
         * a row can leave it out.
         */
        const val FIELD_DECRYPT_KEY = "decrypt_key"
        /**
         * "order" is an SQL reserved word, so any raw SQL that names this column must quote it.
         */
        const val FIELD_ORDER = "order"
    }
}
