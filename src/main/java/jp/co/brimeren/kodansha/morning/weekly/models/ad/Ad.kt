/*
 * Describes an ad shown at the start or end of a book's document, with an expiry time;
 * loadCompleted lives outside equals and hashCode.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.ad

import androidx.annotation.Keep
import java.util.Date

@Keep
data class Ad(
    val id: String,
    val imageUrl: String,
    val transitionUrl: String,
    val bookId: Int,
    val documentId: Int,
    val position: AdPosition,
    val endDateTime: Date
) {

  /**
   * 読み込みが完了したか
   */
  var loadCompleted = false

  enum class AdPosition {
    Start,
    End;

    fun isStart() = this == Start

    fun isEnd() = this == End
  }
}
