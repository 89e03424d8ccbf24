/*
 * Puts each story's page images in its own directory under the app's files directory. getPageImage
 * builds the page paths, getStoryImageFile checks them, and deleteStoryImageFile drops the whole
 * directory.
 */
package app.file

import android.content.Context
import app.page.Page
import app.screen.PageImage
import app.screen.PathFile
import app.story.Story.StoryId
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 話のページ画像（暗号化済み）の保存先
 */
@Singleton
class FileManager @Inject constructor(private val context: Context) {

    private fun getStoryDirectory(storyId: StoryId) = File(File(context.filesDir, "stories"), storyId.value.toString())

    /**
     * 話のページ画像の保存先。ディレクトリはここで作る
     */
    fun getPageImage(storyId: StoryId, index: Int): PageImage {
        val directory = getStoryDirectory(storyId).apply { mkdirs() }
        // Index 7 gives the file name 007; an index of 1000 or more keeps all its digits.
        return PageImage(File(directory, index.toString().padStart(3, '0')).path)
    }

    /**
     * 保存済みのページ画像。無ければ null
     */
    fun getStoryImageFile(storyId: StoryId, page: Page): File? {
        // This call creates the story directory even when the page is absent.
        return PathFile(getPageImage(storyId, page.indexInTotal)).takeIf { it.exists() }
    }

    fun deleteStoryImageFile(storyId: StoryId) {
        getStoryDirectory(storyId).deleteRecursively()
    }
}
