package jp.co.brimeren.api

import e5.b_2
import e5.c_2
import e5.d_2
import e5.e_2

/** @return API 応答結果、エラーだった場合は例外をスロー */
fun <T> b_2<T>.getOrThrow(): T {
    return when (this) {
        is b_2.b_3<T> -> a()
        is c_2 -> {
            // The failure body is parsed, then rethrown as ApiException with its code and message.
            val error = e_2.a(this, ApiErrorParser)
            throw ApiException(error.code, error.message)
        }
        is d_2 -> throw a()
    }
}
