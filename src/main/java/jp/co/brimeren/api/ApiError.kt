/*
 * Gson-annotated model of an API error body: an outer code plus a nested Error that carries its
 * own code and message.
 */
package jp.co.brimeren.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/** API エラーレスポンス */
@Keep
data class ApiError(
    @SerializedName("code") val code: Int,
    @SerializedName("error") val error: Error,
) {

    @Keep
    data class Error(
        @SerializedName("code") val code: Int,
        @SerializedName("message") val message: String,
    )
}
