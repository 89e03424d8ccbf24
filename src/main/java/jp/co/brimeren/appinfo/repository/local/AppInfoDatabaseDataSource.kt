/*
 * Converts between the DAO's table rows and AppInfo models. Reads start from dao.selectAll(), a
 * map from each item row to its read row or null, and are exposed as flows. Writes convert models
 * to rows first. Read state lives in a separate row, so an item counts as read only when that row
 * exists.
 */
package jp.co.brimeren.appinfo.repository.local

import javax.inject.Inject
import jp.co.brimeren.appinfo.model.AppInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AppInfoDatabaseDataSource @Inject constructor(private val dao: AppInfoDao) {

    /**
     * Each map entry becomes one AppInfo, in the map's iteration order.
     */
    fun getAppInfoList(): Flow<List<AppInfo>> = dao.selectAll()
        .map { map ->
            map.entries.map { it.toAppInfo() }
        }

    // 未読（既読情報のない）お知らせが1件以上あるかどうか
    fun hasUnread(): Flow<Boolean> = dao.selectAll()
        .map { map ->
            map.values.count { it == null }
        }
        .map { count -> count > 0 }

    fun getItemCount(): Flow<Int> = dao.selectItemCount()

    suspend fun updateToRead(id: AppInfo.Id) {
        dao.insertRead(
            arrayOf(AppInfoReadTable(informationId = id.value))
        )
    }

    /**
     * DBにお知らせのリスト情報を保存します。
     */
    suspend fun refreshAppInfoList(items: List<AppInfo>) {
        dao.refreshItems(items.map { it.toAppInfoTable() })
    }

    private fun AppInfo.toAppInfoTable() =
        AppInfoTable(
            id = id.value,
            title = title,
            date = date,
            permalink = permalink
        )

    /**
     * A null read row means unread, so isRead is false.
     */
    private fun Map.Entry<AppInfoTable, AppInfoReadTable?>.toAppInfo(): AppInfo {
        val (appInfoTable, appInfoReadTable) = this
        return AppInfo(
            id = AppInfo.Id(appInfoTable.id),
            title = appInfoTable.title,
            date = appInfoTable.date,
            permalink = appInfoTable.permalink,
            isRead = appInfoReadTable != null
        )
    }
}
