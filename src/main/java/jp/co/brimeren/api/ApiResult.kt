/*
 * Unwraps a Sandwich ApiResponse into its data, turns server error responses into ApiException and
 * rethrows transport exceptions unchanged.
 */
package jp.co.brimeren.api

import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.map

/** @return API 応答結果、エラーだった場合は例外をスロー */
fun <T> ApiResponse<T>.getOrThrow(): T {
    return when (this) {
        is ApiResponse.Success<T> -> data
        is ApiResponse.Failure.Error -> {
            // If ApiErrorParser cannot parse the body, its exception propagates instead of an
            // ApiException.
            val error = this.map(ApiErrorParser)
            throw ApiException(error.code, error.message)
        }
        is ApiResponse.Failure.Exception -> throw exception
    }
}
