/*
 * Maps one row of the document_authors table through ORMLite, linking an author name to a series
 * id with an order value; the column constants let queries name the same columns the fields use.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document.author

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "document_authors")
@Keep
data class DocumentAuthorTable(
    @DatabaseField(generatedId = true)
    val id: Int = 0,
    @DatabaseField(columnName = "series_id")
    val seriesId: Int = 0,
    @DatabaseField(columnName = COLUMN_NAME)
    val name: String = "",
    @DatabaseField(columnName = COLUMN_ORDER)
    val order: Int = 0,
) {
    /**
     * Only the name and order columns have constants; series_id is written as a literal.
     */
    companion object {
        const val COLUMN_ORDER = "order"
        const val COLUMN_NAME = "name"
    }
}
