/*
 * Row type carrying a single enqueteId, protected from code shrinking by @Keep.
 */
package jp.co.brimeren.enquete.repository.local

import androidx.annotation.Keep

@Keep
data class EnqueteNeverShowTable(
    val enqueteId: Int
)
