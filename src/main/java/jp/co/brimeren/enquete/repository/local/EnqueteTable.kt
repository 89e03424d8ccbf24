/*
 * Stored form of a survey with its link, optional image, date range and two flags; Room cannot
 * hold Uri or Date directly, so these need type converters.
 */
package jp.co.brimeren.enquete.repository.local

import android.net.Uri
import androidx.annotation.Keep
import java.util.Date

@Keep
class EnqueteTable(
    val id: Int,
    val title: String,
    val description: String?,
    val linkUrl: Uri,
    val imageUrl: Uri?,
    val startDate: Date,
    val endDate: Date,
    val isMemberOnly: Boolean,
    val isTarget: Boolean
)
