/*
 * Describes one book in a course: title, image, time strings, introduction page count, version,
 * and an optional access key and news text.
 */
package jp.co.brimeren.book.repository.local.entity

import androidx.annotation.Keep

@Keep
data class BookTable(
    val id: Int,
    val courseId: Int,

    val subId: String,
    val title: String,
    val news: String?,
    val imageUrl: String,
    val publicTime: String,
    val releaseTime: String,
    val allIntroductionPageNum: Int,
    val version: Int,
    val accessKey: String?,
    val type: Int
)
