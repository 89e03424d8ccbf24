package jp.co.brimeren.appinfo.repository.remote

import jp.co.brimeren.appinfo.di.AppInfoModule
import jp.co.brimeren.appinfo.model.AppInfo
import jp.co.brimeren.appinfo.model.AppInfoHttpParams
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class AppInfoApiDataSource @Inject constructor(
    private val api: AppInfoApi,
    @AppInfoModule.AppInfo private val client: OkHttpClient
) {

    /**
     * Url must already carry a query string, because "&feed=print" is appended. Non-2xx responses
     * throw IOException, and a null body throws IllegalArgumentException.
     */
    suspend fun getInfoDetail(url: String): String = withContext(Dispatchers.IO) {
        // the detail page is requested in its printable form
        val request = okhttp3.Request.Builder()
            .url("$url&feed=print")
            .get().build()

        val response = client.newCall(request).execute()
        if (!response.isSuccessful) throw IOException("code: ${response.code}, message: ${response.message}")
        requireNotNull(response.body).string()
    }

    suspend fun getInfoList(params: AppInfoHttpParams): List<AppInfo> =
        withContext(Dispatchers.IO) {
            api.getList(params.tag).post.map { it.toAppInfo() }
        }

    /**
     * The list response carries no read state, so each item starts unread; the database keeps the
     * read marks.
     */
    private fun AppInfoRootResponse.AppInfoResponse.toAppInfo() = AppInfo(id = AppInfo.Id(value = id),
        title = title,
        date = date,
        permalink = permalink,
        isRead = false
    )
}
