package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 指定の書式で日時文字列を解析します。*/
fun String.parseDate(pattern: String): Date {
    val formatter = SimpleDateFormat(pattern, Locale.US)
    return formatter.parse(this)
}
