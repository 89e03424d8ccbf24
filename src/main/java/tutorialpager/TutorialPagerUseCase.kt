/*
 * Builds the tutorial page list from a JSON string read from remote config. Each object in the
 * contents array becomes a General page, and the last_contents object is appended as one final
 * Last page. The tutorials flow runs this fetch and parse once for each collector and emits the
 * resulting list.
 */
package tutorialpager

import app.ext.parseUri
import jp.co.brimeren.kodansha.morning.weekly.manager.RemoteConfigManager
import jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialContent
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await
import org.json.JSONObject
import app.ui.DisposableHolder

class TutorialPagerUseCase @Inject constructor(
    private val remoteConfigs: RemoteConfigManager
) : DisposableHolder() {

    val tutorials = flow { emit(getTutorialContents()) }

    private suspend fun getTutorialContents(): List<TutorialContent> {
        val s = remoteConfigs.observeTutorialSettings().await()
        val root = JSONObject(s)

        // getJSONArray, getJSONObject and getString throw JSONException when a key is missing or
        // has the wrong type, so a malformed config fails the flow instead of skipping entries.
        val jsonArray = root.getJSONArray("contents")

        val generals = (0 until jsonArray.length()).map {
            jsonArray.getJSONObject(it).run {
                TutorialContent.General(
                    getString("image_path").parseUri(),
                    getString("title"),
                    getString("text")
                )
            }
        }

        val lastContents = root.getJSONObject("last_contents").run {
            TutorialContent.Last(
                getString("image_path").parseUri(),
                getString("header_text"),
                optString("appeal_text").takeIf { it.isNotEmpty() }
            )
        }

        return generals + lastContents
    }
}
