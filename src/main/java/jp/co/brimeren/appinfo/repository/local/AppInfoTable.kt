/*
 * Stored form of one information item, converted to and from AppInfo.
 */
package jp.co.brimeren.appinfo.repository.local

import androidx.annotation.Keep
import java.util.Date

@Keep
data class AppInfoTable(
    val id: Int,
    val title: String,
    val date: Date,
    val permalink: String
)
