/*
 * Parses JSON into ApiError with Moshi and reduces every failure to null.
 */
package app.api

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import javax.inject.Inject
import jp.co.brimeren.api.ApiError

class MoshiApiErrorParser @Inject constructor(private val moshi: Moshi) : ApiErrorParser {

    override fun parse(json: String): ApiError? {
        return try {
            val adapter = moshi.adapter(ApiError::class.java)
            // fromJson yields null for a literal JSON null. Throwing here sends that case into the
            // catch, so null is the only failure signal callers see.
            adapter.fromJson(json) ?: throw JsonDataException("null is not allowed.")
        } catch (e: Exception) {
            null
       }
    }
}
