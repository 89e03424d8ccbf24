package jp.co.brimeren.kodansha.morning.weekly.review.competition

/**
 * View抽象
 */
interface CompetitionReviewView {
    /**
     * レビューデータクラスを返却する
     *
     * @return CompetitionReview?
     */
    fun getReview(): CompetitionReview?

    /**
     * Activityを閉じる
     */
    fun finish()

    /**
     * ViewPagerを1つ前のタブに移動する
     */
    fun moveToPrevious()

    /**
     * ViewPagerを1つ後のタブに移動する
     */
    fun moveToNext()
}
