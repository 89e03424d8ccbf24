package viewer

import app.model.story.StoryPages
import app.ui.DisposableHolder
import io.reactivex.Observable
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerManager

/**
 * ストーリーをstoryViewerManagerから抽出
 */
class StoryViewerStories @Inject constructor(
    storyViewerManager: StoryViewerManager
) : DisposableHolder() {

    /**
     * storyViewerManager上のストーリー情報を発行
     */
    val stories : Observable<StoryPages> = storyViewerManager.pages
}
