/*
 * Wraps a numeric error code and maps it to an ErrorType once, at construction. Each of the four
 * listed codes has its own type, and any other code gives UNKNOWN.
 */
package jp.co.brimeren.kodansha.morning.weekly.review.competition

/**
 * レビューエラーイベントクラス
 *
 * @property errorType エラー種別
 */
class ReviewErrorEvent(errorCode: Int) {

    enum class ErrorType {
        ID,
        VALUE,
        INVALID,
        DUPLICATION,
        UNKNOWN
    }

    val errorType = when (errorCode) {
        500908 -> ErrorType.ID
        500909 -> ErrorType.VALUE
        500910 -> ErrorType.INVALID
        500911 -> ErrorType.DUPLICATION
        else -> ErrorType.UNKNOWN
    }
}
