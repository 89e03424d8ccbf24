package jp.co.brimeren.kodansha.morning.weekly.review.competition

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * コンテスト応募作品レビューデータクラス
 *
 * 評価コメントと得点をもつ
 * 選択中の書庫IDを持つ
 *
 * @property id 出版物レビューID
 * @property bookId 書庫ID
 * @property documentId 作品ID
 * @property competitionId コンテストID
 * @property introductionId 寄稿寄稿ID
 * @property rating 得点
 * @property comment 評価コメント
 * @property status レビューステータス
 */
@Keep
@DatabaseTable(tableName = "competition_reviews")
data class CompetitionReview(
        @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
        val id: Int = 0,
        @DatabaseField(columnName = "book_id")
        val bookId: Int = 0,
        @DatabaseField(columnName = "document_id")
        val documentId: Int = 0,
        @DatabaseField(columnName = "competition_id")
        val competitionId: Int = 0,
        @DatabaseField(columnName = "introduction_id")
        val introductionId: Int = 0,
        @DatabaseField(columnName = "rating")
        val rating: Float = 0.0f,
        @DatabaseField(columnName = "comment")
        val comment: String = "",
        @DatabaseField(columnName = "status")
        var status: Int = STATUS_NONE
) {
    companion object {
        /**
         * Values stored in the status column: a new review defaults to STATUS_NONE (0), and
         * STATUS_ALREADY is 1. Changing these numbers changes the meaning of rows already saved.
         */
        const val STATUS_NONE = 0
        const val STATUS_ALREADY = 1
    }
}
