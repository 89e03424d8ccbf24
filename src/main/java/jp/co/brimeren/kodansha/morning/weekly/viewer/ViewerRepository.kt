/*
 * Reads and writes the last viewer content type directly through AppPreferences on every access,
 * with no value cached here.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer

import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerContentType

@Singleton
class ViewerRepository @Inject constructor(private val preferences: AppPreferences) {

    var viewerType: ViewerContentType
        get() = preferences.lastViewerType
        set(value) {
            preferences.lastViewerType = value
        }

}
