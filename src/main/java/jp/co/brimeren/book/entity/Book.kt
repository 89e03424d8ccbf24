/*
 * Holds one book's metadata and its documents as an immutable, Serializable record that @Keep
 * protects from code shrinking. The companion defines the numeric book type codes and the morning
 * and premium groupings. The property initializers use those groupings to derive courseId, isFree
 * and isOldThumbnail once, during construction, so an unknown type fails as soon as the Book is
 * created.
 */
package jp.co.brimeren.book.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Book(
        val id: Int,
        val subId: String,
        val title: String,
        val news: String?,
        val imageUrl: String,
        val publicTime: String,
        val releaseTime: String,
        val version: Int,
        val accessKey: String?,
        val type: Int,
        val isCompleteDownload: Boolean,
        val readingPagePosition: Int,
        val documents: List<Document>
) : Serializable {

    companion object {
        const val BOOK_TYPE_NONE = 0
        const val BOOK_TYPE_NORMAL = 1
        const val BOOK_TYPE_CAMPAIGN = 2
        const val BOOK_TYPE_FREE = 3
        const val BOOK_TYPE_WEB_NORMAL = 4
        const val BOOK_TYPE_WEB_CAMPAIGN = 5
        const val BOOK_TYPE_WEB_FREE = 6
        const val BOOK_TYPE_PREMIUM_NORMAL = 11
        const val BOOK_TYPE_PREMIUM_CAMPAIGN = 12
        const val BOOK_TYPE_PREMIUM_WEB_NORMAL = 13
        const val BOOK_TYPE_PREMIUM_WEB_CAMPAIGN = 14

        /**
         * Type codes 1, 2 and 3 form this group, so a book with type 2 gets courseId 1.
         */
        @JvmStatic
        val BOOK_TYPES_MORNING = arrayOf(BOOK_TYPE_NORMAL, BOOK_TYPE_CAMPAIGN, BOOK_TYPE_FREE)

        /**
         * Only codes 11 and 12 are here, so types 13 and 14, like 0 and 4 to 6, reach the else
         * branch of courseId and make the constructor throw.
         */
        @JvmStatic
        val BOOK_TYPES_PREMIUM = arrayOf(BOOK_TYPE_PREMIUM_NORMAL, BOOK_TYPE_PREMIUM_CAMPAIGN)

        /**
         * Returns 0 for a null book, so callers can get an id without checking for null first.
         */
        fun getSafeId(book: Book?): Int {
            return book?.id ?: 0
        }
    }

    // Morning types belong to course 1, premium types to course 2; any other type is rejected.
    val courseId: Int =
            when (type) {
                in BOOK_TYPES_MORNING -> 1
                in BOOK_TYPES_PREMIUM -> 2
                else -> throw IllegalArgumentException("invalid book_type: $type")
            }

    /**
     * Free types and both premium campaign types count as free, so type 12 gives true while type
     * 11 gives false.
     */
    val isFree: Boolean = type == BOOK_TYPE_FREE
            || type == BOOK_TYPE_WEB_FREE
            || type == BOOK_TYPE_PREMIUM_CAMPAIGN
            || type == BOOK_TYPE_PREMIUM_WEB_CAMPAIGN

    // Old thumbnails are those whose first document has no zip access key.
    val isOldThumbnail: Boolean = documents.isNotEmpty() && documents[0].thumbnailZipAccessKey.isNullOrEmpty()

}
