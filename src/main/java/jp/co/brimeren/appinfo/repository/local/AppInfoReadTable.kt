/*
 * Records that the item whose id equals informationId has been read.
 */
package jp.co.brimeren.appinfo.repository.local

import androidx.annotation.Keep

@Keep
data class AppInfoReadTable(
    val informationId: Int
)
