package app.viewer2

import android.content.Context
import app.binding.StoryViewerJumpControlBinding
import dagger.hilt.android.internal.managers.FragmentComponentManager
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.control.jump.StoryViewerJumpControlViewModel
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment

/**
 * The buttons that jump from the story on screen to the next or the previous one. Each button
 * shows only while the story has a neighbour on its side.
 */
class JumpControlFragment :
    BaseBindingFragment<StoryViewerJumpControlBinding, StoryViewerJumpControlViewModel>() {

    @Inject
    override lateinit var viewModel: StoryViewerJumpControlViewModel

    override val layoutRes: Int = R.layout.fragment_story_viewer_jump_control

    override fun onAttach(context: Context) {
        // The base registers the view model on attach, so it is injected first.
        if (!::viewModel.isInitialized) {
            (FragmentComponentManager(this).generatedComponent() as JumpControlFragmentInjector).inject(this)
        }
        super.onAttach(context)
    }

    override fun bind(binding: StoryViewerJumpControlBinding) {
        binding.setViewModel(viewModel)
    }
}
