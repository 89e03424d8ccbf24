/*
 * Control overlay for the story viewer. onAttach injects the view model and takes the host context
 * as the navigator. bind then routes each view-model event to a navigator call. bind relies on
 * navigator being set, so it must run after onAttach.
 */
package app.storyviewer

import jp.co.brimeren.kodansha.morning.weekly.viewer.control.ViewerControlBase
import android.content.Context
import app.binding.StoryViewerControlBinding
import dagger.hilt.android.internal.managers.FragmentComponentManager
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerView
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.control.StoryViewerControlViewModel
import javax.inject.Inject

/**
 * 故事阅读器的控制层，将 ViewModel 的事件转交给 navigator 处理
 */
class StoryViewerControlFragment :
    ViewerControlBase<StoryViewerControlBinding, StoryViewerControlViewModel>() {

    @Inject
    override lateinit var viewModel: StoryViewerControlViewModel

    private lateinit var navigator: StoryViewerView

    companion object{
        /**
         * Takes no arguments, so the fragment carries no state before it is attached.
         */
        fun createFragment() = StoryViewerControlFragment()
    }

    override val layoutRes = R.layout.fragment_story_viewer_control

    override fun onAttach(context: Context) {
        // Injection runs only when viewModel is still unset. A view model assigned earlier is
        // kept, and a second attach does not inject again.
        if (!::viewModel.isInitialized) {
            (FragmentComponentManager(this).generatedComponent() as StoryViewerControlFragmentInjector).inject(this)
        }
        super.onAttach(context)
        // The host must implement StoryViewerView. Any other host fails here with
        // ClassCastException.
        navigator = context as StoryViewerView
    }

    override fun bind(binding: StoryViewerControlBinding) {
        binding.setViewModel(viewModel)
        // These observers follow the view lifecycle, so they stop when the view is destroyed. A
        // bookshelf event ignores its payload and closes the viewer.
        viewModel.bookshelfEvents.observe(viewLifecycleOwner) { navigator.close() }
        // The details, crop and share events each pass their payload on unchanged to showChapter,
        // showPages and showStory.
        viewModel.detailsEvents.observe(viewLifecycleOwner) { navigator.showChapter(it) }
        viewModel.cropEvents.observe(viewLifecycleOwner) { navigator.showPages(it) }
        viewModel.shareEvents.observe(viewLifecycleOwner) { navigator.showStory(it) }
    }
}
