/*
 * Converts a failed Sandwich response into the nested ApiError.Error by reading the error body as
 * JSON with a Moshi adapter that uses Kotlin reflection.
 */
package jp.co.brimeren.api

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

import com.skydoves.sandwich.ApiErrorModelMapper
import com.skydoves.sandwich.ApiResponse

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** レスポンスボディからエラーを解析する */
object ApiErrorParser : ApiErrorModelMapper<ApiError.Error> {
    override fun map(apiErrorResponse: ApiResponse.Failure.Error<*>): ApiError.Error {
        val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ApiError::class.java)
        // Reads the body stream here; a missing body throws NullPointerException, and JSON that
        // parses to null throws JsonDataException.
        return adapter.fromJson(apiErrorResponse.errorBody!!.string())?.error
            ?: throw JsonDataException("null is not allowed.")
    }
}
