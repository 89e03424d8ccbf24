/*
 * Gson model of the crypt-key response, whose salt feeds the subscription-sync hash.
 */
package jp.co.brimeren.status.repository.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CryptResponse(
    /* "salt" only */
    @SerializedName("salt")
    val salt: String
)
