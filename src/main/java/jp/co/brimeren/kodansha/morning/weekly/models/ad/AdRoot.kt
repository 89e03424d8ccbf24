/*
 * Wraps the ad response's "data" array as AdContainer items, extending BaseSsl.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.ad

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import jp.co.brimeren.kodansha.morning.weekly.models.ssl.BaseSsl

@Keep
data class AdRoot(
    @SerializedName("data")
    val data: List<AdContainer>
) : BaseSsl()
