/*
 * Holds one document of a book as an immutable, Serializable record: its authors, introduction
 * settings, access keys, ordering and ad settings. The companion builds a cover document from a
 * Book and marks it with a reserved id. isCover recognizes a cover only by comparing the id with
 * that marker.
 */
package jp.co.brimeren.book.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Document(
        val bookId: Int,
        val id: Int,
        val subId: String,
        val title: String,
        val author1: String?,
        val author2: String?,
        val author3: String?,
        val imageUrl: String,
        val storyUrl: String?,
        val version: Int,
        val introductionId: Int,
        val introductionCatch: String?,
        val introductionPageNum: Int,
        val isLeftPageStarted: Boolean,
        val introductionStatus: Int,
        val accessKey: String?,
        val canShare: Boolean,
        val order: Int,
        val isEnabled: Boolean,
        val thumbnailAccessKey: String?,
        val thumbnailZipAccessKey: String?,
        val isEnabledBookAd: Boolean,
        val bookAdUrl: String?
) : Serializable {

    companion object {

        /**
         * Any document whose id is -1 reports isCover as true, whether or not createCover built
         * it.
         */
        private const val COVER_ID = -1

        private const val COVER_SUB_ID = "cover"

        /**
         * Copies only the book's id and title. The image URL is empty, version, introduction page
         * number and introduction status are 1, and the document is enabled. Every other field is
         * null, false or 0. Because its thumbnailZipAccessKey is null, a cover placed first in a
         * Book's documents makes that book's isOldThumbnail true.
         */
        fun createCover(book: Book): Document {
            return Document(
                    book.id,
                    COVER_ID,
                    COVER_SUB_ID,
                    book.title,
                    null,
                    null,
                    null,
                    "",
                    null,
                    1,
                    0,
                    null,
                    1,
                    false,
                    1,
                    null,
                    false,
                    0,
                    true,
                    null,
                    null,
                    false,
                    null
            )
        }
    }

    /**
     * Computed once at construction from id alone; subId is not checked.
     */
    val isCover: Boolean = id == COVER_ID
}
