/*
 * Contract for reading a JSON string as an ApiError, or returning null instead.
 */
package app.api

import jp.co.brimeren.api.ApiError

interface ApiErrorParser {
    fun parse(json: String): ApiError?
}
