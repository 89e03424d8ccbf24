/*
 * Links the API and the database: a refresh fetches notices from the API, marks them read if the
 * database is empty, and then replaces the stored rows. The list and the unread flag come only
 * from database Flows, and detail text is fetched from the API only when its flow is collected.
 */
package jp.co.brimeren.appinfo.repository

import javax.inject.Inject
import jp.co.brimeren.appinfo.model.AppInfo
import jp.co.brimeren.appinfo.model.AppInfoHttpParams
import jp.co.brimeren.appinfo.repository.local.AppInfoDatabaseDataSource
import jp.co.brimeren.appinfo.repository.remote.AppInfoApiDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * AppInfoRepositoryは、2つのDataSourceを通じて、APIとデータベースにアクセスします。
 * また、APIから取得したデータをデータベースに保存する処理も行います。
 */
class AppInfoRepository @Inject constructor(
    private val api: AppInfoApiDataSource,
    private val database: AppInfoDatabaseDataSource
) {

    /**
     * APIからお知らせ情報を取得します。
     * @param params APIクエリのパラメータ
     */
    suspend fun refreshAppInfoList(params: AppInfoHttpParams) {
        fetchAppInfoList(params)
    }

    /**
     * APIからお知らせ情報を取得し、データベースに保存します。
     * データベースにお知らせ情報が1つも保存されていない場合は、
     * APIから取得したお知らせ情報をすべて既読に設定します。
     * @param params APIクエリのパラメータ
     */
    private suspend fun fetchAppInfoList(params: AppInfoHttpParams) {
        // APIからお知らせ情報を取得
        val infoList: List<AppInfo> = api.getInfoList(params)

        // データベースにお知らせ情報が1つも保存されていなければ、
        // APIから取得したお知らせ情報をすべて既読にする
        if (database.getItemCount().first() == 0) {
            // This runs before the notices are stored, so on an empty database none of the fetched
            // notices show as unread; for example, 5 fetched notices lead to 5 updateToRead calls.
            infoList.forEach {
                database.updateToRead(it.id)
            }
        }

        // If the API call throws, execution never reaches this line, and the stored notices stay
        // unchanged.
        database.refreshAppInfoList(infoList)
    }

    /**
     * データベースからお知らせ情報のリストを取得します。
     * @return お知らせ情報のリストのFlow
     */
    fun getAppInfoList(): Flow<List<AppInfo>> =
        database.getAppInfoList()

    /**
     * データベースから未読のお知らせ情報が存在するかどうかを取得します。
     * @return 未読のお知らせ情報が存在するかどうかのFlow
     */
    fun hasUnread(): Flow<Boolean> =
        database.hasUnread()

    /**
     * ユーザーがお知らせを読んだことをデータベースに記録します。
     * @param id 読んだお知らせのID
     */
    suspend fun updateToRead(id: AppInfo.Id) {
        database.updateToRead(id)
    }

    /**
     * APIからお知らせの詳細情報を取得します。
     * @param url お知らせの詳細情報のURL
     * @return お知らせの詳細情報のFlow
     */
    fun getAppInfoDetail(url: String): Flow<String> =
        flow {
            // The API call runs only when a collector starts, and it runs again on each new
            // collection.
            emit(api.getInfoDetail(url))
        }
}
