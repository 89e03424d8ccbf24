/*
 * Builds share text by formatting the share string resource with the document title and story
 * title, then appending the site address from getSiteUrl.
 */
package share

import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import app.story.Story

@Singleton
class ShareTextBuilder @Inject constructor(
    private val android: AndroidManager
) {

    fun buildShareText(document: StoryDocument, story: Story): String {
        val text = android.getString(
            R.string.share,
            document.documentTitle,
            story.title
        )
        // The address follows a newline, so it always sits on its own final line.
        return text + "\n" + getSiteUrl()
    }

    private fun getSiteUrl(): String {
        return "https://magazine.example/"
    }

}
