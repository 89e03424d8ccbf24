/*
 * Response models for the feed: a total count plus post entries, each with id, title, link and
 * date.
 */
package jp.co.brimeren.appinfo.repository.remote

import androidx.annotation.Keep
import java.util.Date

@Keep
data class AppInfoRootResponse(
    val total: Int,
    val post: List<AppInfoResponse>
) {
    @Keep
    data class AppInfoResponse(
        var id: Int,
        var title: String,
        var permalink: String,
        var date: Date
    )
}
