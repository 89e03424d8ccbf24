package app.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import jp.co.brimeren.kodansha.morning.weekly.models.ssl.BaseSsl
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentResponse

/**
 * 作品一覧のレスポンス
 */
@Keep
class StoryDocumentListResponse(
    @SerializedName("data")
    val documents: List<StoryDocumentResponse>
) : BaseSsl()
