/*
 * Constants for the info screens: the bundled HTML template URL and the extra keys passed through
 * intents.
 */
package jp.co.brimeren.appinfo

object AppInfoDefine {
    const val ASSET_FILE_PATH: String = "android_asset"
    const val ASSET_HTML_FILE_PATH: String = "file:///$ASSET_FILE_PATH/InformationBase.html"

    const val EXTRA_API_PARAMS: String = "info_api_params"
    const val EXTRA_APP_INFO_ITEM: String = "app_info_item"
    const val EXTRA_IS_STRIPE: String = "stripe"
    const val EXTRA_ROW_LAYOUT: String = "row_layout"
}
