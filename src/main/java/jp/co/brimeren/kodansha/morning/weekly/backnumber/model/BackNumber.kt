/*
 * Holds one back-number book with a parsed Date and a PaymentItem. It sorts books newest first and
 * flags recent ones by comparing against the device clock.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Date
import java.util.concurrent.TimeUnit
import jp.co.brimeren.kodansha.morning.weekly.models.PaymentItem

/**
 * Back number book model.
 *
 */
@Keep
data class BackNumber(
    val bookId: Int,
    val courseId: PaymentItem,
    val originalBookId: Int,
    val bookTitle: String,
    val bookType: Int,
    val bookPublicTime: Date,
    val bookImageUrl: String,
    val bookThumbUrl: String
) : Serializable, Comparable<BackNumber> {

    override fun compareTo(other: BackNumber): Int {
        // The receiver and argument are swapped, so a sort puts later public times first.
        return other.bookPublicTime.compareTo(bookPublicTime)
    }

    /**
     * Return the new flag if the book was delivered within 7 days.
     *
     */
    fun isNewBook(): Boolean {
        // The check is inclusive: a book published exactly seven days ago still returns true.
        return bookPublicTime.time + NEW_PERIOD >= System.currentTimeMillis()
    }

    companion object {
        private val NEW_PERIOD = TimeUnit.DAYS.toMillis(7)
    }
}
