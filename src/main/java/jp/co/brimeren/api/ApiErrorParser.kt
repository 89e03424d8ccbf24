package jp.co.brimeren.api

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

import e5.a_2
import e5.c_2

import k5.b_2

/** レスポンスボディからエラーを解析する */
object ApiErrorParser : a_2<ApiError.Error> {
    override fun a(apiErrorResponse: c_2<*>): ApiError.Error {
        // A new Moshi instance and adapter are built on every call.
        val adapter = Moshi.Builder().add(b_2()).build().adapter(ApiError::class.java)
        // Throws NullPointerException when a() returns null, and JsonDataException when the JSON
        // parses to null.
        return adapter.fromJson(apiErrorResponse.a()!!.p())?.error
            ?: throw JsonDataException("null is not allowed.")
    }
}
