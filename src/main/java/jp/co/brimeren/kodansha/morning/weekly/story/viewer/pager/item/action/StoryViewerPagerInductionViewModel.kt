/*
 * Holds the document title and story title for the induction view, refilling both observable
 * fields each time useCase.stories emits.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.item.action

import androidx.databinding.ObservableField
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import app.model.story.StoryPages
import viewer.StoryViewerStories

class StoryViewerPagerInductionViewModel @Inject constructor(useCase: StoryViewerStories) : ViewModel(useCase) {

    val title = ObservableField<String>()
    val description = ObservableField<String>()

    init {
        disposables.addAll(useCase.stories.subscribe { it.bindStory() })
    }

    /**
     * The document title goes to title and the story's own title to description.
     */
    private fun StoryPages.bindStory() {
        title.set(document.documentTitle)
        description.set(story.title)
    }

}
