/*
 * Adapts PageFileCache to story page images keyed by StoryId. FileManager handles the local files:
 * clearing a story's images, finding a cached page file and naming the output file. ApiManager
 * fetches the remote image into that file.
 */
package app.story

import app.screen.ImageUrl
import app.screen.PageImage
import app.cache.PageFileCache
import app.file.FileManager
import app.page.Page
import app.story.Story.StoryId
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import app.api.ApiManager

@Singleton
class StoryImageLoader @Inject constructor(
    private val fileManager: FileManager,
    private val apiManager: ApiManager
) : PageFileCache<StoryId>() {

    override fun createPrepareCompletable(type: StoryId): Completable =
        Completable.fromAction {
            // Deletion runs only when the Completable is subscribed.
            fileManager.deleteStoryImageFile(type)
        }

    override fun find(type: StoryId, page: Page): Maybe<File> =
        Maybe.fromCallable { fileManager.getStoryImageFile(type, page) }

    override fun createDownloadOutput(type: StoryId, page: Page): Single<PageImage> =
        Single.fromCallable { fileManager.getPageImage(type, page.indexInTotal) }

    override fun downloadFile(url: ImageUrl, output: PageImage): Completable =
        apiManager
            .downloadFile(url.value, File(output.value))
            .ignoreElements()
}
