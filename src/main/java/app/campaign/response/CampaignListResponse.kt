package app.campaign.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import jp.co.brimeren.kodansha.morning.weekly.models.ssl.BaseSsl

/**
 * キャンペーン一覧APIの応答
 */
@Keep
data class CampaignListResponse(
    @SerializedName("data") val items: List<CampaignResponse>
) : BaseSsl()
