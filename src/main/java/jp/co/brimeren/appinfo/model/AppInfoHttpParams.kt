/*
 * Serializable holder for the tag string passed to the notice API query.
 */
package jp.co.brimeren.appinfo.model

import java.io.Serializable

class AppInfoHttpParams(
    val tag: String
) : Serializable
