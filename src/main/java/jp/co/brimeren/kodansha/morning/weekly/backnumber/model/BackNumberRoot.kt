/*
 * Top-level Gson response for the back-number list: a count and its entries, plus whatever it
 * inherits from BaseSsl.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import jp.co.brimeren.kodansha.morning.weekly.models.ssl.BaseSsl

@Keep
data class BackNumberRoot(
        @SerializedName("count") var count: Int,
        @SerializedName("data") var data: List<BackNumberContainer>
) : BaseSsl()
