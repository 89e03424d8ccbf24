package exception

/**
 * ダウンロードの失敗。このエラーではダウンロードをやり直さない
 */
class DownloadException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
