/*
 * Serializable record of one notice; its Int id is wrapped in an inline value class so ids stay
 * distinctly typed.
 */
package jp.co.brimeren.appinfo.model

import java.io.Serializable
import java.util.Date

data class AppInfo(
    val id: Id,
    val title: String,
    val date: Date,
    val permalink: String,
    val isRead: Boolean
) : Serializable {

    @JvmInline
    value class Id(
        val value: Int
    )
}
