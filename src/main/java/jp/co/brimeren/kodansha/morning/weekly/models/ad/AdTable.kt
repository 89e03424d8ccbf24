/*
 * OrmLite row for the "ad" table, mirroring AdContainer's fields under the same column names.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.ad

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@Keep
@DatabaseTable(tableName = "ad")
data class AdTable constructor(
    @DatabaseField(columnName = "ad_id")
    val adId: Int,
    @DatabaseField(columnName = "ad_image_url")
    val imageUrl: String,
    @DatabaseField(columnName = "transition_url")
    val transitionUrl: String,
    @DatabaseField(columnName = "book_id")
    val bookId: Int,
    @DatabaseField(columnName = "document_id")
    val documentId: Int,
    @DatabaseField(columnName = "ad_position")
    val position: Int,
    @DatabaseField(columnName = "end_date_time")
    val endDateTime: String?
) {

  /**
   * Primary key joined from four fields, e.g. adId 5, bookId 2, documentId 9, position 1 gives "5
   * / 2 / 9 / 1".
   */
  @DatabaseField(id = true)
  val id = "$adId / $bookId / $documentId / $position"

  /**
   * No-arg constructor with placeholder values, needed for OrmLite to instantiate rows.
   */
  constructor() : this(0, "", "", 0, 0, 0, null)
}
