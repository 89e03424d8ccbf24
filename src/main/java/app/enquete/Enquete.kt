package app.enquete

import android.net.Uri
import java.io.Serializable
import java.util.Date

/**
 * Represents an Enquete.
 *
 * @property id Enquete ID.
 * @property title Enquete title.
 * @property description Enquete description.
 * @property linkUrl URL linked from this Enquete.
 * @property imageUrl Enquete's image url. Can be null if image does not exist.
 * @property startDate Enquete's start date.
 * @property endDate Enquete's end date.
 *
 * @property isMemberOnly Whether the Enquete is for members only.
 * @property isTarget Whether this user is a target of the Enquete.
 * @property isAnswered Whether the user has already answered this Enquete.
 */
data class Enquete(
    val id: Id,
    val title: String,
    val description: String?,
    val linkUrl: Uri,
    val imageUrl: Uri?,
    val startDate: Date,
    val endDate: Date,
    val isMemberOnly: Boolean,
    val isTarget: Boolean,
    val isAnswered: Boolean
) {

    /**
     * Represents an ID of [Enquete].
     *
     * @property value The actual id value.
     */
    @JvmInline
    value class Id(val value: Int) : Serializable

    /**
     * Returns true if [target] lies between [startDate] and [endDate], both inclusive.
     *
     * @param target The date to check.
     */
    fun isActiveAt(
        target: Date = Date()
    ) = target in startDate..endDate
}
