/*
 * Compile-time string constants for query parameters, the service base address and a user/password
 * pair.
 */
package jp.co.brimeren.appinfo.repository.remote

object ApiConstants {
    const val PARAM_FEED = "feed"
    const val VALUE_JSON = "json"
    const val PARAM_TAG = "tag"
    const val BASE_URL = "https://appnews.example/"

    const val BASIC_USER = "YOUR_BASIC_USER"
    const val BASIC_PASS = "YOUR_BASIC_PASS"
}
