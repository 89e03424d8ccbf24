/*
 * Callbacks the story viewer screen implements to show a story or its pages, open a series'
 * chapter, and close.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer

import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import app.model.story.StoryPages

interface StoryViewerView {

    fun showStory(pages: StoryPages)

    fun close()

    fun showChapter(seriesId: StoryDocument.SeriesId)

    fun showPages(pages: StoryPages)
}
