package jp.co.brimeren.api

/** API エラー */
class ApiException(val errorCode: Int, message: String) : Exception("code: $errorCode, message: $message")
