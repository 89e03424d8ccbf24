/*
 * Room converters that store a Date as epoch milliseconds in a Long and pass nulls through
 * unchanged both ways.
 */
package jp.co.brimeren.appinfo.repository.local

import androidx.room.TypeConverter
import java.util.Date

class AppInfoConverter {
    @TypeConverter
    fun fromDate(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun toDate(date: Date?): Long? {
        return date?.time
    }
}
