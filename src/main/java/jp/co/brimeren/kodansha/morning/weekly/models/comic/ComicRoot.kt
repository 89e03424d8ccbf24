/*
 * Gson reads the response's data array into a list of Comic. The class also inherits BaseSsl's
 * members.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.comic

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import jp.co.brimeren.kodansha.morning.weekly.models.ssl.BaseSsl

@Keep
data class ComicRoot(
        @SerializedName("data")
        val data: List<Comic>
) : BaseSsl()
