package jp.co.brimeren.appinfo.repository.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * SQLiteデータベースのインスタンスを保持するAppInfoDatabaseクラスです。
 * Roomライブラリを使ってデータベースを定義し、DAOクラスを提供します。
 */
@Database(entities = [AppInfoTable::class, AppInfoReadTable::class], version = 1, exportSchema = false)
@TypeConverters(AppInfoConverter::class)
abstract class AppInfoDatabase : RoomDatabase() {

    /**
     *　AppInfoテーブルとAppReadInfoテーブルのCRUDのための　DAOクラスのインスタンスを返します。
     */
    abstract fun appInfoDao(): AppInfoDao
}
