/*
 * Callback reporting each story read and the end of reading.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document

import app.story.Story.StoryId

internal interface ReadCallback {
    fun onRead(storyId: StoryId)
    fun onFinished()
}
