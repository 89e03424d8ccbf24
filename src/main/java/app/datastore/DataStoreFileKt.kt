package app.datastore

import android.content.Context
import java.io.File

/**
 * DataStoreファイルの取得
 *
 * @param fileName ファイル名
 */
fun Context.dataStoreFile(fileName: String): File =
    File(applicationContext.filesDir, "datastore/$fileName")
