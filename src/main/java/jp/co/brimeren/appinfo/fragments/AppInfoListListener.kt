/*
 * Callback contract for reporting which app entry the user picked.
 */
package jp.co.brimeren.appinfo.fragments

import jp.co.brimeren.appinfo.model.AppInfo

interface AppInfoListListener {
    fun onItemSelected(item: AppInfo)
}
