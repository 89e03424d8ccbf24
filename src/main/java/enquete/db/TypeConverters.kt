/*
 * Lets Room store Date as epoch milliseconds and Uri as its string form. A null value stays null
 * in both directions.
 */
package enquete.db

import android.net.Uri
import androidx.room.TypeConverter
import java.util.Date

class TypeConverters {
    @TypeConverter
    fun toDate(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun parseUri(value: String?): Uri? {
        return value?.let { Uri.parse(it) }
    }

    @TypeConverter
    fun toTimestamp(value: Date?): Long? {
        return value?.time
    }

    @TypeConverter
    fun uriToString(value: Uri?): String? {
        return value?.toString()
    }
}
