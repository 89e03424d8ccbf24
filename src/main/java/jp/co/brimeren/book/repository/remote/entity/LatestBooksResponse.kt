/*
 * Maps the JSON "data" array of the latest-books reply to a list of BookResponse.
 */
package jp.co.brimeren.book.repository.remote.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LatestBooksResponse(
        @SerializedName("data") val books: List<BookResponse>
)
