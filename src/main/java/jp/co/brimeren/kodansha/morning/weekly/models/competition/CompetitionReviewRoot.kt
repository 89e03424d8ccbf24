/*
 * Gson reads the response's message key into message. The class also inherits BaseSsl's members.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.competition

import com.google.gson.annotations.SerializedName
import jp.co.brimeren.kodansha.morning.weekly.models.ssl.BaseSsl

data class CompetitionReviewRoot(
        @SerializedName("message")
        val message: String
) : BaseSsl()
