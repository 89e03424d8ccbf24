/*
 * Maps a back-number book to the ORMLite table bookshelf, keyed by book_id. course_id is stored as
 * a foreign reference to a PaymentItem row. The public time is kept as a string, as in the JSON
 * container, rather than the Date used by BackNumber.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.model

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import jp.co.brimeren.kodansha.morning.weekly.models.PaymentItem

@Keep
@DatabaseTable(tableName = "bookshelf")
data class BackNumberTable(
    @DatabaseField(columnName = "book_id", id = true) val bookId: Int,
    @DatabaseField(columnName = "course_id", foreign = true) val courseId: PaymentItem,
    @DatabaseField(columnName = KEY_ORIGINAL_BOOK_ID) val originalBookId: Int,
    @DatabaseField(columnName = KEY_BOOK_TITLE) val bookTitle: String,
    @DatabaseField(columnName = KEY_BOOK_TYPE) val bookType: Int,
    @DatabaseField(columnName = KEY_BOOK_PUBLIC_TIME) val bookPublicTime: String,
    @DatabaseField(columnName = KEY_BOOK_IMAGE_URL) val bookImageUrl: String,
    @DatabaseField(columnName = KEY_BOOK_THUMB_URL) val bookThumbUrl: String
) {
    /**
     * ORMLite needs a no-argument constructor to create instances before it fills their fields
     * from a row. This one passes zero and empty values to the primary constructor.
     */
    constructor() : this(0, PaymentItem(0), 0, "", 0, "", "", "")

    companion object {
        const val KEY_ORIGINAL_BOOK_ID = "original_book_id"
        const val KEY_BOOK_TITLE = "book_title"
        const val KEY_BOOK_TYPE = "book_type"
        const val KEY_BOOK_PUBLIC_TIME = "book_public_time"
        const val KEY_BOOK_IMAGE_URL = "book_image_url"
        const val KEY_BOOK_THUMB_URL = "book_thumb_url"
    }
}
