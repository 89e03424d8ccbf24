/*
 * Turns a notice into displayable HTML by mapping the repository's detail flow onto an asset
 * template. flowOn moves the upstream fetch, the asset read and the substitution onto the IO
 * dispatcher.
 */
package jp.co.brimeren.appinfo.usecase

import android.content.Context
import javax.inject.Inject
import jp.co.brimeren.appinfo.AppInfoDefine
import jp.co.brimeren.appinfo.model.AppInfo
import jp.co.brimeren.appinfo.repository.AppInfoRepository
import jp.co.brimeren.appinfo.utils.IOUtils
import jp.co.brimeren.appinfo.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class AppInfoDetailUseCaseImpl @Inject constructor(
    private val context: Context,
    private val repository: AppInfoRepository
) : AppInfoDetailUseCase {

    /**
     * お知らせの詳細ページを、アセットのベースHTMLの本文に差し込んで返します。
     */
    override fun getDetailHtml(item: AppInfo): Flow<String> =
        repository.getAppInfoDetail(item.permalink)
            .map { detail -> readBaseHtml().replace(CONTENT_PLACEHOLDER, detail) }
            .flowOn(Dispatchers.IO)

    /**
     * The asset is opened again for every emission, so each detail starts from an unmodified
     * template.
     */
    private fun readBaseHtml(): String =
        IOUtils.convertToString(
            context.assets.open(Utils.getAssetFilePath(AppInfoDefine.ASSET_HTML_FILE_PATH))
        )

    private companion object {
        // String.replace substitutes every occurrence; a template without this marker comes back
        // unchanged.
        const val CONTENT_PLACEHOLDER = "{{content}}"
    }
}
