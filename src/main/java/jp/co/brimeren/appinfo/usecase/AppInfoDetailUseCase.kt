/*
 * Contract for turning an AppInfo into a stream of detail HTML.
 */
package jp.co.brimeren.appinfo.usecase

import jp.co.brimeren.appinfo.model.AppInfo
import kotlinx.coroutines.flow.Flow

interface AppInfoDetailUseCase {
    fun getDetailHtml(item: AppInfo): Flow<String>
}
