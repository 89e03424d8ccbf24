/*
 * Custom view that inflates the story induction layout and binds it to its Hilt-injected view
 * model.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.item.action

import android.content.Context
import android.util.AttributeSet
import app.binding.BaseStoryViewerInductionBinding
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R

class StoryViewerPagerInductionView : Hilt_StoryViewerPagerInductionView<BaseStoryViewerInductionBinding, StoryViewerPagerInductionViewModel> {

    @Inject
    override lateinit var viewModel: StoryViewerPagerInductionViewModel

    /**
     * Its generated binding must match the BaseStoryViewerInductionBinding type argument.
     */
    override val layoutRes: Int = R.layout.view_story_viewer_pager_induction

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context) : super(context, null, 0)

    override fun bind(binding: BaseStoryViewerInductionBinding) {
        // Hands the injected view model to the layout binding, so its observable title and
        // description can drive the view.
        binding.setViewModel(viewModel)
    }

}
