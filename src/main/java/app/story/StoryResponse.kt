/*
 * Receives one episode's data from a JSON response, with each field bound to its JSON key through
 * Gson's SerializedName. Gson calls the no-argument constructor, so a key absent from the JSON
 * keeps its initial default: 0, an empty string or null. Dates and the thumbnail stay as raw
 * strings here. equals, hashCode and toString are written out by hand over all fourteen fields, so
 * a field added later must be added to each of them.
 */
package app.story

import com.google.gson.annotations.SerializedName
import jp.co.brimeren.kodansha.morning.weekly.models.ssl.BaseSsl

class StoryResponse : BaseSsl() {
    // 作品ID
    @SerializedName("series_id")
    val seriesId: Int = 0
    // 話ID
    @SerializedName("episode_id")
    val storyId: Int = 0
    // 次の話ID
    @SerializedName("next_episode_id")
    val nextStoryId: Int? = null
    // 前の話ID
    @SerializedName("prev_episode_id")
    val previousStoryId: Int? = null
    // 話数
    @SerializedName("episode")
    val order: Int = 0
    // 話名
    @SerializedName("episode_title")
    val title: String = ""
    // 公開ステータス
    @SerializedName("episode_public_status")
    val publicStatus: Int = 0
    // 公開開始日
    @SerializedName("episode_public_start")
    val publicStartDate: String? = null
    // 公開終了日
    @SerializedName("episode_public_finish")
    val publicEndDate: String? = null
    // 無料期間開始日
    @SerializedName("daily_free_period_start")
    val freeStartDate: String? = null
    // 無料期間終了日
    @SerializedName("daily_free_period_finish")
    val freeEndDate: String? = null
    // サムネイル画像
    @SerializedName("episode_icon_url")
    val thumbnailUrl: String? = null
    // 話ごとのアクセスキー
    @SerializedName("access_key")
    val accessKey: String = ""
    // 閲覧可能終了日
    @SerializedName("episode_read_until_datetime")
    val readableEndDate: String? = null

    /**
     * Does not consult BaseSsl, so inherited fields play no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryResponse) return false

        if (this.seriesId != other.seriesId) return false
        if (this.storyId != other.storyId) return false
        if (this.nextStoryId != other.nextStoryId) return false
        if (this.previousStoryId != other.previousStoryId) return false
        if (this.order != other.order) return false
        if (this.title != other.title) return false
        if (this.publicStatus != other.publicStatus) return false
        if (this.publicStartDate != other.publicStartDate) return false
        if (this.publicEndDate != other.publicEndDate) return false
        if (this.freeStartDate != other.freeStartDate) return false
        if (this.freeEndDate != other.freeEndDate) return false
        if (this.thumbnailUrl != other.thumbnailUrl) return false
        if (this.accessKey != other.accessKey) return false
        if (this.readableEndDate != other.readableEndDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result: Int
        // Starts from seriesId and folds in each field with multiplier 31, e.g. seriesId 1 and
        // storyId 2 give 33 after the second step.
        result = seriesId
        result = 31 * result + storyId
        // A null nullable field contributes 0; overflow simply wraps around.
        result = 31 * result + (nextStoryId?.hashCode() ?: 0)
        result = 31 * result + (previousStoryId?.hashCode() ?: 0)
        result = 31 * result + order
        result = 31 * result + title.hashCode()
        result = 31 * result + publicStatus
        result = 31 * result + (publicStartDate?.hashCode() ?: 0)
        result = 31 * result + (publicEndDate?.hashCode() ?: 0)
        result = 31 * result + (freeStartDate?.hashCode() ?: 0)
        result = 31 * result + (freeEndDate?.hashCode() ?: 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + accessKey.hashCode()
        result = 31 * result + (readableEndDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Lists the fields in declaration order and leaves out anything inherited from BaseSsl.
        return "StoryResponse(seriesId=$seriesId, storyId=$storyId, nextStoryId=$nextStoryId, previousStoryId=$previousStoryId, order=$order, title=$title, publicStatus=$publicStatus, publicStartDate=$publicStartDate, publicEndDate=$publicEndDate, freeStartDate=$freeStartDate, freeEndDate=$freeEndDate, thumbnailUrl=$thumbnailUrl, accessKey=$accessKey, readableEndDate=$readableEndDate)"
    }
}
