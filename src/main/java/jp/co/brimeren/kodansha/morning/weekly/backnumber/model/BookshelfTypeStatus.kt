/*
 * Keeps one ORMLite row per book type in bookshelf_type_status, keyed by the type, with an is_new
 * flag. Because every parameter has a default, Kotlin generates the no-argument constructor
 * ORMLite requires.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.model

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@Keep
@DatabaseTable(tableName = "bookshelf_type_status")
data class BookshelfTypeStatus(
    @DatabaseField(columnName = COLUMN_BOOK_TYPE, id = true) val bookType: Int = 0,
    @DatabaseField(columnName = COLUMN_IS_NEW) val isNew: Boolean = false
) {
    companion object {
        const val COLUMN_BOOK_TYPE = "book_type"
        const val COLUMN_IS_NEW = "is_new"
    }
}
