/*
 * Receives WebView page start, finish and error events; onWebViewUrlCaught decides whether the
 * WebView loads a URL itself.
 */
package jp.co.brimeren.appinfo.fragments

import android.net.Uri

interface AppInfoWebViewListener {
    fun onWebViewError(exception: Exception)
    fun onWebViewPageFinished()
    fun onWebViewPageStarted()

    /**
     * WebView内でURL読み込みが発生したときにコールされる
     *
     * @return true: WebView内でURLを読み込まない。false: WebView内でURLを読み込む
     */
    fun onWebViewUrlCaught(uri: Uri): Boolean
}
